/*
 * Lists the donation records of one charity project page by page, under a header showing the
 * project's total amount. onCreate reads the Benefi from the "model" extra, binds the
 * PullListView, builds the header and adapter, then fetches the first page. The refresh listener,
 * the load-more listener and the response handler all share the pIndex counter. Refresh resets it
 * to 1, each non-empty page appends its rows and advances it, and a short or empty page turns
 * further loading off.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.global.Constant;
import com.lanrolix.happyschoolparent.app.model.Benefi;
import com.lanrolix.happyschoolparent.app.model.BenefiList;
import com.lanrolix.happyschoolparent.app.ui.adapter.BenefiListAdapter;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.grumoon.pulllistview.PullListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 公益捐款列表
 */
public class BenefiListActivity extends BaseActivity {
    /**
     * 顶部
     */
    private TitleBar titleBar;
    private Benefi currBenefi;
    private PullListView listView;//==============详情列表
    private BenefiListAdapter adapter;//=====公益列表适配器
    /**
     * The adapter reads this list directly, so changes here show only after notifyDataSetChanged.
     */
    private List<BenefiList> list = new ArrayList<BenefiList>();//=========公益详情列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listui);
        if (!CommonUtils.isIntentAndExtrasEmpty(getIntent())) {//判断是否有参数传递
            currBenefi = (Benefi) getIntent().getExtras().getSerializable("model");
        }
        initViews();
        initDatas();
        getHttpData();
    }

    private void initDatas() {
        adapter = new BenefiListAdapter(this, list);//==========公益列表适配器
        View headView = LayoutInflater.from(this).inflate(R.layout.head_benefitlist, null);
        TextView tv_money = (TextView) headView.findViewById(R.id.tv_money);
        // The header keeps its layout text when no Benefi was passed. With the pattern "#.00", an
        // amount of 1234.5 shows as "1234.50" and 0.5 shows as ".50".
        if (currBenefi != null) {
            DecimalFormat df = new DecimalFormat("#.00");
            tv_money.setText("" + df.format(currBenefi.getAMOUNT()));
        }
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        //=============刷新监听===========
        listView.setOnRefreshListener(new PullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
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

    public void initViews() {
        titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.benefit_list));

        listView = getView(R.id.listview);
    }

    /**
     * The next page to request. The value 1 means the next non-empty response replaces the rows
     * instead of appending.
     */
    int pIndex = 1;

    public void getHttpData() {
        // Without a Benefi no request is sent.
        if (currBenefi != null) {
            int SCHNUM = getUserInfo().getSCHNUM();//======学校id
            HttpRequest.getInstance(this).JZFUND_GETFUNDDETAILS(SCHNUM, currBenefi.getID(), pIndex, new CommonOkHttpCallBack() {
                @Override
                public void onSuccess(String method, String result) {
                    try {
                        List<BenefiList> records = JsonUtil.convertJsonToList(result, BenefiList.class);
                        // The same callback answers both refresh and load-more, so both indicators
                        // are stopped, whichever one started the request.
                        listView.refreshComplete();
                        listView.getMoreComplete();
                        if (!CommonUtils.isListEmpty(records)) {
                            // Page 1 replaces the rows; later pages append to them.
                            if (pIndex == 1) {
                                list.clear();
                            }
                            list.addAll(records);
                            adapter.notifyDataSetChanged();
                            pIndex++;
                            // A page shorter than Constant.PCOUNT is taken as the last one. A full
                            // page keeps load-more on even if the next page turns out empty; that
                            // empty page then lands in the else branch below and stops it.
                            if (records.size() < Constant.PCOUNT) {
                                listView.setNoMore();
                            } else {
                                listView.setHasMore();
                            }
                        } else {
                            // An empty first page empties the list.
                            if (pIndex == 1) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            listView.setNoMore();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errInfo) {
                    // pIndex is left unchanged on error, so the next pull requests the same page
                    // again.
                    showToast(errInfo);
                    listView.refreshComplete();
                    listView.getMoreComplete();
                }
            });
        }
    }
}
