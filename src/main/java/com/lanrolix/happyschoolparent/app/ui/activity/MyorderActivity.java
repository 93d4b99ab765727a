/*
 * Lists the user's orders in a PullListView, loading them one page at a time. onResume,
 * pull-to-refresh and get-more all go through getHttpData, which requests page pIndex. Its success
 * handler clears list on page 1, appends the page and advances pIndex. Tapping a row opens the
 * order detail page with that order.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.global.Constant;
import com.lanrolix.happyschoolparent.app.model.Order;
import com.lanrolix.happyschoolparent.app.ui.adapter.MyorderAdapter;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.grumoon.pulllistview.PullListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyorderActivity extends BaseActivity {

    private PullListView listView ;
    private MyorderAdapter adapter ;

    private TitleBar titleBar ;
    private List<Order> list = new ArrayList<Order>();
    /**
     * Next order page to request, counted in pages: after pages 1 and 2 have loaded, it holds 3.
     */
    int pIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listui);
        this.initViews();
        this.initDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orders are reloaded from page 1 each time the screen comes back.
        pIndex = 1;
        getHttpData();
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // The adapter gets the same list that the fetch callback later clears and appends to, each
        // time followed by notifyDataSetChanged.
        adapter = new MyorderAdapter(this, list) ;
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                Bundle b = new Bundle();
                // The tapped order is passed whole as a Serializable, which assumes Order can be
                // cast to it. The detail page reads it as "model". The row id, not the position,
                // indexes the list, since the pull list's header shifts the positions.
                b.putSerializable("model", (Serializable) list.get((int) id));
                jump2Activity(b, OrderDeatilActivity.class);
            }
        });
        listView.setOnRefreshListener(new PullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1; the success handler then replaces the old orders.
                pIndex = 1;
                getHttpData();
            }
        });

        listView.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                // Get-more does not reset pIndex; it requests the page after the last non-empty
                // one.
                getHttpData();
            }
        });
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.myorder));
        listView = getView(R.id.listview);
    }

    public void getHttpData() {
        HttpRequest.getInstance(this).JZORDER_GETORDERLIST(pIndex, new CommonOkHttpCallBack() {

            @Override
            public void onSuccess(String url, String json) {
                // Both indicators are stopped in each handler, so whichever of refresh or get-more
                // started the call is ended.
                listView.refreshComplete();
                listView.getMoreComplete();
                List<Order> orders = JsonUtil.convertJsonToList(json, Order.class);
                // Page 1 drops the old orders even when the new page is empty, so a refresh after
                // all orders are gone shows an empty list.
                if (pIndex == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (!CommonUtils.isListEmpty(orders)) {
                    list.addAll(orders);
                    adapter.notifyDataSetChanged();
                    pIndex++;
                    // A page shorter than Constant.PCOUNT ends paging; a full page leaves get-more
                    // on, and an empty next page then calls setNoMore.
                    if(orders.size() < Constant.PCOUNT) {
                        listView.setNoMore();
                    }else{
                        listView.setHasMore();
                    }
                } else {
                    listView.setNoMore();
                }
            }

            @Override
            public void onError(String msg) {
                // An error leaves list and pIndex as they were, so the next get-more asks for the
                // same page again.
                showToast(msg);
                listView.refreshComplete();
                listView.getMoreComplete();
            }
        });
    }
}
