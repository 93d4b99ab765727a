/*
 * Lists online book categories in pages and opens FileDownDetailActivity for a tapped category; a
 * search icon leads to SearchBookActivity. onCreate binds the views and listeners, attaches the
 * adapter to the shared list, and loads page 1. The refresh listener, the load-more listener and
 * the response handler all share pIndex. Refresh resets it to 1, and each non-empty page appends
 * and advances it. A page smaller than Constant.PCOUNT, or an empty one, stops further loading.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.global.Constant;
import com.lanrolix.happyschoolparent.app.model.BookType;
import com.lanrolix.happyschoolparent.app.ui.adapter.BookTypeAdapter;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.global.GlobleVariable;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.grumoon.pulllistview.PullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线图书分类
 */
public class BookTypeActivity extends BaseActivity {
    /**
     * 顶部
     */
    private TitleBar titleBar;
    private PullListView listView;//========分类
    private BookTypeAdapter adapter;//========分类适配器
    private List<BookType> list = new ArrayList<BookType>();//====分类列表
    /**
     * The next page to request. The value 1 means the next non-empty response replaces the list.
     */
    private int pIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listui);
        initViews();
        initDatas();
        getHttpData();
    }

    private void initDatas() {
        adapter = new BookTypeAdapter(this, list);
        listView.setAdapter(adapter);
    }

    public void initViews() {
        titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.onlinebook));
        titleBar.setRightImgRes(R.drawable.magnifying_glass_searcher, new TitleBar.OnRightClickLinstener() {
            @Override
            public void onclick() {
                // The search page is opened with no arguments.
                jump2Activity(null, SearchBookActivity.class);
            }
        });
        listView = getView(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Passes the category's ID under the key "getCTRNM", its DOCTYPE as the page
                // title, and DOWN_TYPE_BOOK as the type. The row id indexes the list, so this
                // relies on getItemId matching the item's index.
                bundle.putString("getCTRNM", list.get((int) id).getID());
                bundle.putString("title", list.get((int) id).getDOCTYPE());
                bundle.putInt("type", GlobleVariable.DOWN_TYPE_BOOK);
                jump2Activity(bundle, FileDownDetailActivity.class);
            }
        });
        //=============刷新监听===========
        listView.setOnRefreshListener(new PullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, so the next non-empty response clears the old rows
                // before adding new ones.
                pIndex = 1;
                getHttpData();
            }
        });
        //=============加载更多监听===========
        listView.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                getHttpData();
            }
        });
    }

    public void getHttpData() {
        HttpRequest.getInstance(this).DOCUMENT_GETONLINETYPELIST(pIndex, new CommonOkHttpCallBack() {
            @Override
            public void onSuccess(String method, String result) {
                List<BookType> bookTypes = JsonUtil.convertJsonToList(result, BookType.class);
                // Both indicators are stopped because this one callback answers refresh and
                // load-more alike.
                listView.refreshComplete();
                listView.getMoreComplete();
                if (!CommonUtils.isListEmpty(bookTypes)) {
                    if (pIndex == 1) {
                        list.clear();
                    }
                    list.addAll(bookTypes);
                    adapter.notifyDataSetChanged();
                    // After page 1 loads pIndex becomes 2, so the next load-more asks for page 2.
                    pIndex++;
                    // A page shorter than Constant.PCOUNT marks the end; a full page leaves
                    // load-more enabled.
                    if (bookTypes.size() < Constant.PCOUNT) {
                        listView.setNoMore();
                    } else {
                        listView.setHasMore();
                    }
                } else {
                    // An empty response leaves the rows already shown, even on a refresh, and only
                    // stops load-more.
                    listView.setNoMore();
                }
            }

            @Override
            public void onError(String errInfo) {
                // pIndex is unchanged on error, so the next pull retries the same page.
                showToast(errInfo);
                listView.refreshComplete();
                listView.getMoreComplete();
            }
        });
    }
}
