/*
 * Store screen that lists product types page by page through JZPRODUCT_GETPRODUCTTYPE with
 * TYPE_STORE and page pIndex. Pull-to-refresh resets pIndex to 1 and reloads, and load-more asks
 * for the current pIndex, which the success handler advances after each non-empty page. Page 1
 * replaces the list and later pages append to it; a page shorter than Constant.PCOUNT, or an empty
 * one, turns off further loading. Tapping a row opens ProductListActivity with that type's PROTYP,
 * and the title bar's right icon opens GoodsSearchActivity.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.global.Constant;
import com.lanrolix.happyschoolparent.app.model.ProductType;
import com.lanrolix.happyschoolparent.app.ui.adapter.ProductTypeListAdapter;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.global.GlobleVariable;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.grumoon.pulllistview.PullListView;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends BaseActivity {

    /**
     * Shared with the adapter and changed in place, so each change is followed by
     * notifyDataSetChanged.
     */
    private List<ProductType> list = new ArrayList<>();
    private PullListView listView;
    private ProductTypeListAdapter adapter;
    private TitleBar titleBar;
    /**
     * The next page to request, starting at 1.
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
        adapter = new ProductTypeListAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The row is looked up by id rather than position, so the adapter's item ids must
                // be indexes into list.
                bundle.putString("getPROTYP", list.get((int) id).getPROTYP());
                jump2Activity(bundle, ProductListActivity.class);
            }
        });
    }

    public void initViews() {
        titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.store));
        listView = getView(R.id.listview);
        titleBar.setRightImgRes(R.drawable.magnifying_glass_searcher,
                new TitleBar.OnRightClickLinstener() {
                    @Override
                    public void onclick() {
                        jump2Activity(null, GoodsSearchActivity.class);
                    }
                });
        listView.setOnRefreshListener(new PullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset makes the success handler clear the old rows before adding page 1
                // again.
                pIndex = 1;
                getHttpData();
            }
        });
        listView.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                getHttpData();
            }
        });
    }

    public void getHttpData() {
        HttpRequest.getInstance(this).JZPRODUCT_GETPRODUCTTYPE(GlobleVariable.TYPE_STORE, pIndex, new CommonOkHttpCallBack() {
            @Override
            public void onSuccess(String response, String result) {
                List<ProductType> resultList = JsonUtil.convertJsonToList(result, ProductType.class);
                // Both loading states are ended, whichever gesture started this request.
                listView.refreshComplete();
                listView.getMoreComplete();
                // Clearing only on page 1 keeps a refresh from duplicating rows while load-more
                // pages append.
                if (pIndex == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (!CommonUtils.isListEmpty(resultList)) {
                    list.addAll(resultList);
                    adapter.notifyDataSetChanged();
                    // With PCOUNT of 10, for example, a full page of 10 moves pIndex from 1 to 2
                    // and keeps load-more on, while a page of 7 also advances but sets no more.
                    pIndex++;
                    if (resultList.size() < Constant.PCOUNT) {
                        listView.setNoMore();
                    } else {
                        listView.setHasMore();
                    }
                } else {
                    // An empty or unparsable page also ends paging; on page 1 the list is left
                    // empty.
                    listView.setNoMore();
                }
            }

            @Override
            public void onError(String errorMessage) {
                // pIndex is left unchanged, so a retry of load-more asks for the same page again.
                showToast(errorMessage);
                listView.refreshComplete();
                listView.getMoreComplete();
            }
        });
    }
}
