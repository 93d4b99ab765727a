/*
 * Lists the user's saved products in pages and opens a product's detail screen when a row is
 * tapped. onCreate builds views, wires the adapter and listeners, then loads page 1. Refresh and
 * load-more reuse getHttpData with the shared pIndex counter. The success handler replaces or
 * appends rows and switches load-more off after a short or empty page.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.global.Constant;
import com.lanrolix.happyschoolparent.app.model.Collect;
import com.lanrolix.happyschoolparent.app.ui.adapter.MycollectAdapter;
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
 *我的收藏
 */
public class MycollectActivity extends BaseActivity {

    private TitleBar titleBar;
    private PullListView listView;
    private MycollectAdapter adapter;
    private List<Collect> list = new ArrayList<Collect>();
    /**
     * Next page to fetch; reset to 1 on refresh and advanced only after a page with rows arrives.
     */
    private int pIndex = 1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listui);
        initViews();
        initDatas();
        getHttpData();
    }

    private void initDatas() {
        adapter = new MycollectAdapter(this, list);
        listView.setAdapter(adapter);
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
        // Opens the product detail with the tapped row's PROID, type GlobleVariable.TYPE_SEARCH
        // and FROM 0. The row is looked up in list by id; any exception, such as an index out of
        // range, is logged and the tap ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", GlobleVariable.TYPE_SEARCH);
                    bundle.putInt("PROID",list.get((int)id).getPROID());
                    bundle.putInt("FROM", 0);
                    jump2Activity(bundle, ProductDetailActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void initViews() {
        titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.mycollect));
        listView = getView(R.id.listview);
    }

    /**
     * Closes both loading indicators first. Page 1 clears the list before adding, and a full page
     * of Constant.PCOUNT rows keeps load-more on while a shorter or empty one turns it off.
     * Example: two full pages and a short third leave pIndex at 4 with load-more off; a later
     * refresh starts again from 1.
     */
    public void getHttpData() {
        HttpRequest.getInstance(this).JZORDER_GETFAVORITE(pIndex, new CommonOkHttpCallBack() {
            @Override public void onSuccess(String response, String result) {
                listView.refreshComplete();
                listView.getMoreComplete();
                List<Collect> products = JsonUtil.convertJsonToList(result, Collect.class);
                if (pIndex == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (!CommonUtils.isListEmpty(products)) {
                    list.addAll(products);
                    adapter.notifyDataSetChanged();
                    pIndex++;
                    if (products.size() < Constant.PCOUNT) {
                        listView.setNoMore();
                    } else {
                        listView.setHasMore();
                    }
                } else {
                    listView.setNoMore();
                }
            }

            // The current rows and pIndex are kept, so pulling again retries the same page.
            @Override public void onError(String errorMessage) {
                MycollectActivity.this.showToast(errorMessage);
                listView.refreshComplete();
                listView.getMoreComplete();
            }
        });
    }

}
