/*
 * Shows a paged product list in one of two modes, picked by the "type" intent extra: the buy list
 * (GlobleVariable.LIST_MYBUY) or the user's own goods. onResume and pull-to-refresh reset pIndex
 * to 1 and call getHttpData, while get-more calls it with the current pIndex. Each success handler
 * clears list on page 1, appends the page, advances pIndex and tells the PullListView whether more
 * pages remain. initViews must run before initDatas, because initDatas wires the adapter and
 * listeners onto the views that initViews looked up.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.global.Constant;
import com.lanrolix.happyschoolparent.app.model.ProductList;
import com.lanrolix.happyschoolparent.app.ui.adapter.BaseListAdapter;
import com.lanrolix.happyschoolparent.app.ui.adapter.MyGoodsAdapter;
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

public class MygoodsActivity extends BaseActivity {

    private PullListView listView ;
    private TextView tv_bottom ;
    /**
     * Either ProductListAdapter or MyGoodsAdapter, chosen once in initDatas; it is given the same
     * list that the fetch callbacks change in place before calling notifyDataSetChanged.
     */
    private BaseListAdapter adapter ;

    private TitleBar titleBar ;
    private List<ProductList> list = new ArrayList<ProductList>();
    /**
     * Next page to request, counted in pages, not rows; it starts at 1 and rises by one only after
     * a non-empty page.
     */
    private int pIndex = 1;
    private TextView tvManager;
    /**
     * Flipped by the manage button and pushed into MyGoodsAdapter; it never changes in the
     * buy-list mode.
     */
    private boolean isManagerMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mygoods);
        this.initViews();
        this.initDatas();
    }



    /**
     * 初始化数据
     */
    private void initDatas() {
        // Any value other than LIST_MYBUY, including the 0 that getInt returns for a missing key,
        // selects MyGoodsAdapter.
        int type = this.getIntent().getExtras().getInt("type");
        if(type == GlobleVariable.LIST_MYBUY) {
            adapter = new ProductListAdapter(this, list) ;
        }else{
            adapter = new MyGoodsAdapter(this, list);
        }

        listView.setAdapter(adapter);
        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump2Activity(null, AddMyGoodsActivity.class);
            }
        });
        tvManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the my-goods adapter takes a manager mode, so taps in the buy list do
                // nothing; notifyDataSetChanged redraws the rows in the new mode.
                if(adapter instanceof MyGoodsAdapter) {
                    isManagerMode = !isManagerMode;
                    ((MyGoodsAdapter) adapter).setManagerMode(isManagerMode);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is cast to an int index into list; any exception here, such as an
                // out-of-range index from list.get, is printed and the tap opens nothing.
                try {
                    Bundle b = new Bundle();
                    b.putInt("type", GlobleVariable.TYPE_SEARCH);
                    b.putInt("PROID", list.get((int) id).getPROID());
                    // FROM is set to 0 for the buy list and 1 for my goods, from the same "type"
                    // extra that picked the adapter.
                    int type = getIntent().getExtras().getInt("type");

                    if(type == GlobleVariable.LIST_MYBUY) {
                        b.putInt("FROM", 0);
                    }else{
                        b.putInt("FROM", 1);
                    }

                    jump2Activity(b, ProductDetailActivity.class);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        listView.setOnRefreshListener(new PullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the next successful response clears the old rows.
                pIndex = 1;
                getHttpData();
            }
        });

        listView.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                // Get-more keeps pIndex as the last non-empty page left it, so after page 1 loads
                // it asks for page 2.
                getHttpData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is fetched on every resume, not in onCreate, so goods added on the add page show on
        // return; it starts again at page 1.
        pIndex = 1;
        getHttpData();
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        listView = getView(R.id.listview);
        tv_bottom = getView(R.id.tv_bottom);
        tvManager = getView(R.id.tv_manager);
        tv_bottom.setText(this.getString(R.string.add_mygoods));
    }

    /**
     * Picks the request by mode and, on every call, also sets the title and the bottom button's
     * visibility; both branches page the same way in their success handlers.
     */
    public void getHttpData() {
        Intent intent = getIntent();
        int type = intent.getExtras().getInt("type") ;

        String id = "";
        if(type == GlobleVariable.LIST_MYBUY) {
            tv_bottom.setVisibility(View.GONE);
            titleBar.setTitle("我要买");
            HttpRequest.getInstance(this).JZPRODUCT_GETPRODUCTLIST(null, "", GlobleVariable.TYPE_SOCIAL, id, "" + pIndex, new CommonOkHttpCallBack() {
                @Override
                public void onSuccess(String url, final String json) {
                    List<ProductList> productsSort = JsonUtil.convertJsonToList(json, ProductList.class);
                    // Both the refresh and the get-more indicators are stopped, whichever one
                    // started this request.
                    listView.refreshComplete();
                    listView.getMoreComplete();
                    // Page 1 clears the old rows even when it comes back empty; a failed refresh
                    // keeps them.
                    if (pIndex == 1) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (!CommonUtils.isListEmpty(productsSort)) {
                        list.addAll(productsSort);
                        adapter.notifyDataSetChanged();
                        pIndex ++ ;
                        // A page shorter than Constant.PCOUNT is taken as the last: if PCOUNT were
                        // 10, 7 rows set no-more, while exactly 10 rows keep get-more on, and an
                        // empty next page then reaches setNoMore below.
                        if(productsSort.size() < Constant.PCOUNT) {
                            listView.setNoMore();
                        }else{
                            listView.setHasMore();
                        }
                    }else{
                        listView.setNoMore();
                    }

                }

                @Override
                public void onError(String msg) {
                    // An error leaves pIndex unchanged, so a later get-more asks for the same page
                    // again.
                    showToast(msg);
                    listView.refreshComplete();
                    listView.getMoreComplete();
                }
            });
        }else{
            titleBar.setTitle(getString(R.string.mygoods));
            HttpRequest.getInstance(this).JZPRODUCT_GETMYPRODUCTLIST("" + pIndex, new CommonOkHttpCallBack() {
                @Override
                public void onSuccess(String url, final String json) {
                    listView.refreshComplete();
                    listView.getMoreComplete();
                    List<ProductList> productsSort = JsonUtil.convertJsonToList(json, ProductList.class);

                    if (pIndex == 1) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (!CommonUtils.isListEmpty(productsSort)) {
                        // The manage button becomes visible only after a non-empty page of the
                        // user's goods arrives.
                        tvManager.setVisibility(View.VISIBLE);
                        list.addAll(productsSort);
                        adapter.notifyDataSetChanged();
                        pIndex ++ ;
                        if(productsSort.size() < Constant.PCOUNT) {
                            listView.setNoMore();
                        }else{
                            listView.setHasMore();
                        }
                    }else{
                        listView.setNoMore();
                    }

                }

                @Override
                public void onError(String msg) {
                    listView.refreshComplete();
                    listView.getMoreComplete();
                    showToast(msg);
                }
            });
        }
    }
}
