/*
 * Shows the user's account: a header with avatar, balance and phone above a paged list of account
 * records, plus entry points to recharge and withdraw. Each onResume redraws the header from the
 * saved user and reloads page 1. It also logs in again, so the saved user and its balance are
 * refreshed from the server. The page counter pIndex is shared by onResume, pull-to-refresh and
 * load-more. initViews must run before initDatas, which attaches the inflated header and the
 * listeners to the list view.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.global.Constant;
import com.lanrolix.happyschoolparent.app.model.Account;
import com.lanrolix.happyschoolparent.app.model.User;
import com.lanrolix.happyschoolparent.app.ui.adapter.MyAccountAdapter;
import com.lanrolix.happyschoolparent.app.widget.CircleImageView;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.lanrolix.happyschoolparent.utils.PrivateClass;
import com.lanrolix.happyschoolparent.utils.StringUtils;
import com.grumoon.pulllistview.PullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账户
 * 
 */
public class MyAccountActivity extends BaseActivity {

    private TitleBar titleBar;
    private PullListView listView;
    private MyAccountAdapter adapter;
    private List<Account> list = new ArrayList<Account>();
    /**
     * Next page to request, starting at 1; reset to 1 to reload from the top and advanced only
     * after a page with rows arrives.
     */
    int pIndex = 1;
    /**
     * Inflated once in initViews and added above the rows in initDatas; initHeadView refills its
     * views on each resume and after a successful re-login.
     */
    private View headView;
    private CircleImageView cv_head;
    private TextView tv_money, tv_phone;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listui);
        initViews();
        initDatas();
    }

    @Override protected void onResume() {
        super.onResume();
        initHeadView();
        pIndex = 1;
        getHttpData();
        updateMoney();
    }

    /**
     * Logs in with the stored phone and password and saves the returned user before initHeadView
     * runs, because the header reads getUserInfo rather than the parsed object. A follow-up
     * login-state request ignores its result; a parse failure shows a toast and keeps the old
     * saved user.
     */
    private void updateMoney() {
        User userInfo = getUserInfo();
        final String phone = userInfo.getPHONE();
        String paswrd = userInfo.getPASWRD();
        HttpRequest.getInstance(this).login(true,phone,paswrd,new CommonOkHttpCallBack(){
            @Override
            public void onSuccess(String response, String result) {
                try {
                    User user = JsonUtil.convertJsonToObject(result, User.class);
                    saveUserInfo(user);
                    initHeadView();
                    HttpRequest.getInstance(MyAccountActivity.this).JZUSER_LOGINSTATE(phone,new CommonOkHttpCallBack(){

                        @Override
                        public void onSuccess(String response, String result) {

                        }

                        @Override
                        public void onError(String errorMessage) {

                        }
                    });
                }catch (Exception e){
                    showToast("登录异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    private void initDatas() {
        adapter = new MyAccountAdapter(this, list);
        // Older Android ListView versions accept header views only when they are added before
        // setAdapter.
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullListView.OnRefreshListener() {
            @Override public void onRefresh() {
                // Refresh restarts at page 1; the success handler clears the old rows only when
                // the response arrives, so they stay visible meanwhile.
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

    public void initViews() {
        titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.myaccount));
        listView = getView(R.id.listview);
        headView = LayoutInflater.from(this).inflate(R.layout.head_account, null);
    }

    /**
     * Looks up the header views again and fills them from the saved user. An empty amount shows
     * "0". Any exception is only logged, so a missing field leaves the header partly filled.
     */
    private void initHeadView() {
        try {
            cv_head = (CircleImageView) headView.findViewById(R.id.cv_head);
            tv_money = (TextView) headView.findViewById(R.id.tv_money);
            tv_phone = (TextView) headView.findViewById(R.id.tv_phone);
            PrivateClass.setImage(this, getUserInfo().getUserImg(), cv_head);
            User userInfo = getUserInfo();
            String amount = userInfo.getAMOUNT();
            String phone = userInfo.getPHONE();
            if (StringUtils.isEmpty(amount)) {
                tv_money.setText("0");
            }else {
                tv_money.setText(CommonUtils.getTextString(amount));
            }
            tv_phone.setText(CommonUtils.getTextString(phone));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both loading indicators are closed first, whichever gesture started the call. Page 1
     * replaces the rows and later pages append. A page shorter than Constant.PCOUNT, or an empty
     * one, turns load-more off. Example: after two full pages pIndex is 3; a short page 3 is
     * appended, pIndex becomes 4 and load-more stops.
     */
    public void getHttpData() {
        HttpRequest.getInstance(this).JZMOVE_GETMOVELIST(pIndex, new CommonOkHttpCallBack() {
            @Override public void onSuccess(String response, String result) {
                listView.refreshComplete();
                listView.getMoreComplete();
                List<Account> accounts = JsonUtil.convertJsonToList(result, Account.class);
                if (pIndex == 1) list.clear();
                if (!CommonUtils.isListEmpty(accounts)) {
                    list.addAll(accounts);
                    pIndex++;
                    if (accounts.size() < Constant.PCOUNT) {
                        listView.setNoMore();
                    } else {
                        listView.setHasMore();
                    }
                } else {
                    listView.setNoMore();
                }
                adapter.notifyDataSetChanged();
            }

            @Override public void onError(String errorMessage) {
                MyAccountActivity.this.showToast(errorMessage);
                listView.refreshComplete();
                listView.getMoreComplete();
            }
        });
    }

    public void goRecharge(View view) {
        jump2Activity(null, RechargeActivity.class);
    }

    /**
     * Sends the saved balance as a float under "money"; a null or unparsable amount becomes 0, so
     * "12.5" gives 12.5f and "abc" gives 0.
     */
    public void goWithdraw(View view) {
        Bundle bundle = new Bundle();
        String moneyStr = getUserInfo().getAMOUNT();
        float money = 0;
        try {
            if (moneyStr != null) {
                money = Float.parseFloat(moneyStr);
            }
        } catch (NumberFormatException e) {
        }
        bundle.putFloat("money", money);
        jump2Activity(bundle, WithdrawActivity.class);
    }

}
