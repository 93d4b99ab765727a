/*
 * Lists the user's comments in pages: onCreate loads page 1, and the pull list's refresh and
 * load-more gestures call the same getHttpData, sharing the pIndex counter. The success handler
 * replaces rows on page 1 and appends on later pages. It turns load-more off once a page comes
 * back short or empty.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.global.Constant;
import com.lanrolix.happyschoolparent.app.model.Comment;
import com.lanrolix.happyschoolparent.app.ui.adapter.MyCommentAdapter;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.grumoon.pulllistview.PullListView;

import java.util.ArrayList;
import java.util.List;

/**
 *我的评论
 */
public class MyCommentActivity extends BaseActivity {

    private TitleBar titleBar;
    private PullListView listView;
    private MyCommentAdapter adapter;
    private List<Comment> list = new ArrayList<Comment>();
    /**
     * Next page to request; set back to 1 on refresh and advanced only after a non-empty page
     * arrives.
     */
    int pIndex = 1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listui);
        initViews();
        initDatas();
        getHttpData();
    }

    private void initDatas() {
        // The list passed here is the one getHttpData clears and fills before each
        // notifyDataSetChanged.
        adapter = new MyCommentAdapter(this, list);
        listView.setAdapter(adapter);
    }

    public void initViews() {
        titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.mytalk));
        listView = getView(R.id.listview);
        listView.setOnRefreshListener(new PullListView.OnRefreshListener() {
            @Override public void onRefresh() {
                pIndex = 1;
                getHttpData();
            }
        });
        listView.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
            @Override public void onGetMore() {
                getHttpData();
            }
        });
    }

    public void getHttpData() {
        HttpRequest.getInstance(this).JZORDER_GETCOMMENT("",pIndex, new CommonOkHttpCallBack() {
            @Override public void onSuccess(String response, String result) {
                listView.refreshComplete();
                listView.getMoreComplete();
                List<Comment> comments = JsonUtil.convertJsonToList(result, Comment.class);
                // The old rows are dropped and the view is notified at once, so an empty first
                // page ends as an empty list rather than stale rows.
                if (pIndex == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (!CommonUtils.isListEmpty(comments)) {
                    list.addAll(comments);
                    adapter.notifyDataSetChanged();
                    pIndex++;
                    // A full page leaves load-more on, which can lead to one more request that
                    // comes back empty and then sets no more.
                    if (comments.size() < Constant.PCOUNT) {
                        listView.setNoMore();
                    } else {
                        listView.setHasMore();
                    }
                } else {
                    listView.setNoMore();
                }
            }

            // pIndex is left unchanged, so the next gesture asks for the same page again.
            @Override public void onError(String errorMessage) {
                MyCommentActivity.this.showToast(errorMessage);
                listView.refreshComplete();
                listView.getMoreComplete();
            }
        });
    }
}
