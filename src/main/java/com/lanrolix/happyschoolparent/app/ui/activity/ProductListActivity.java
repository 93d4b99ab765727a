/*
 * Shows the store's product list one page at a time, with pull-to-refresh and load-more. onCreate
 * looks up the views, then wires the adapter and listeners, then loads the first page. pIndex is
 * shared state between them: refresh resets it to 1, load-more reuses it, and the response handler
 * advances it. The category comes from the "getPROTYP" extra, and with no extras no request is
 * made. Tapping a row opens ProductDetailActivity for that product.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.global.Constant;
import com.lanrolix.happyschoolparent.app.model.ProductList;
import com.lanrolix.happyschoolparent.app.ui.adapter.ProductListAdapter;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.global.GlobleVariable;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.grumoon.pulllistview.PullListView;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends BaseActivity {

    private TitleBar titleBar;
    private PullListView listView;
    private List<ProductList> list = new ArrayList<ProductList>();
    private ProductListAdapter adapter;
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
        adapter = new ProductListAdapter(ProductListActivity.this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", GlobleVariable.TYPE_Detail);
                    // The row id, cast to int, is used as the index into list; any exception while
                    // building the bundle is printed instead of crashing.
                    bundle.putInt("PROID", list.get((int) id).getPROID());
                    jump2Activity(bundle, ProductDetailActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        listView.setOnRefreshListener(new PullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response handler clear the list before adding, so
                // a refresh replaces the rows rather than adding to them.
                pIndex = 1;
                getHttpData();
            }
        });

        listView.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                // Load-more asks for pIndex as it stands, which the handler moved past the last
                // non-empty page.
                getHttpData();
            }
        });
    }

    public void initViews() {
        titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.store));
        listView = getView(R.id.listview);
    }

    public void getHttpData() {
        if (!CommonUtils.isIntentAndExtrasEmpty(getIntent())) {
            String getPROTYP = getIntent().getExtras().getString("getPROTYP");
            // Passes the category, an empty second argument, the store type, null and the page
            // number as a string.
            HttpRequest.getInstance(ProductListActivity.this).JZPRODUCT_GETPRODUCTLIST(getPROTYP, "", GlobleVariable.TYPE_STORE, null, pIndex + "", new CommonOkHttpCallBack() {

                @Override
                public void onSuccess(String response, String result) {
                    List<ProductList> products = JsonUtil.convertJsonToList(result, ProductList.class);
                    // Both completion calls run on every response, because the handler cannot tell
                    // whether a refresh or a load-more started it.
                    listView.refreshComplete();
                    listView.getMoreComplete();
                    // Page 1 replaces the list, even when empty, and later pages append.
                    if (pIndex == 1) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (!CommonUtils.isListEmpty(products)) {
                        // pIndex only advances after a non-empty page.
                        list.addAll(products);
                        adapter.notifyDataSetChanged();

                        pIndex++;
                        // A page shorter than Constant.PCOUNT is taken as the last one, so
                        // load-more is turned off; a full page keeps it on.
                        if (products.size() < Constant.PCOUNT) {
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
                    // pIndex is not changed on error, so the next load-more asks for the same page
                    // again.
                    showToast(errorMessage);
                    listView.refreshComplete();
                    listView.getMoreComplete();
                }
            });
        }
    }
}
