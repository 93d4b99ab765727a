/*
 * Lists the school's votes and opens one in VotDetailActivity when tapped. The list is fetched in
 * onResume, so it reloads on return from the detail page, where a vote may have been cast. A
 * non-empty response replaces the shared list behind the adapter; an empty one keeps the old rows.
 * Whether more can load depends on whether the page held fewer than Constant.PCOUNT items.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.global.Constant;
import com.lanrolix.happyschoolparent.app.model.Vot;
import com.lanrolix.happyschoolparent.app.ui.adapter.VotingAdapter;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.grumoon.pulllistview.PullListView;

import java.util.ArrayList;
import java.util.List;

public class VotingActivity extends BaseActivity{

    private TitleBar titleBar;
    private PullListView listView;
    private VotingAdapter adapter;
    private List<Vot> list = new ArrayList<Vot>();
    /**
     * Page number sent with each request; it stays 1 here, so each fetch reloads the first page.
     */
    private int pIndex = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listui);
        initViews();
        initDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate also refreshes the list after returning from
        // VotDetailActivity.
        getHttpData();
    }

    private void initDatas() {
        adapter = new VotingAdapter(this,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                int headerViewsCount = listView.getHeaderViewsCount();
                // The Vot goes under "model", the key VotDetailActivity reads it from.
                Vot voting = list.get((int)id);
                bundle.putSerializable("model", voting);
                jump2Activity(bundle, VotDetailActivity.class);
            }
        });
    }

    public void initViews() {
        titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.voting));
        listView = getView(R.id.listview);
    }

    public void getHttpData() {
        int schnum = getUserInfo().getSCHNUM();
        HttpRequest.getInstance(this).JZVODE_GETVODELIST(schnum,pIndex,new CommonOkHttpCallBack() {
            @Override
            public void onSuccess(String response, String result) {
                List<Vot> votes = JsonUtil.convertJsonToList(result, Vot.class);
                // Both pull indicators are stopped in each callback so neither keeps spinning
                // after a reply.
                listView.refreshComplete();
                listView.getMoreComplete();
                if (!CommonUtils.isListEmpty(votes)) {
                    list.clear();
                    list.addAll(votes);
                    adapter.notifyDataSetChanged();
                    // A page shorter than Constant.PCOUNT means it is the last, e.g. 7 items when
                    // PCOUNT is 10.
                    if (votes.size() < Constant.PCOUNT) {
                        listView.setNoMore();
                    } else {
                        listView.setHasMore();
                    }
                } else {
                    listView.setNoMore();
                }
            }

            @Override
            public void onError(String errorMessage) {
                showToast(errorMessage);
                listView.refreshComplete();
                listView.getMoreComplete();
            }
        });
    }

}
