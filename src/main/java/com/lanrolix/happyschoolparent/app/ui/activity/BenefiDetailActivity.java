/*
 * Shows one charity project passed in under the "model" extra and lets the parent donate to it.
 * onCreate reads the Benefi first, then initViews binds the widgets and initDatas fills them, so
 * those steps and every click handler share the same currBenefi. Tapping an amount label sends a
 * donation record through HttpRequest and hands the server's reply to PayBenefiActivity. The title
 * bar's right text opens BenefiListActivity and recheck opens BenefiPlanActivity, each given the
 * same Benefi.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.Benefi;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.PrivateClass;
import com.lanrolix.happyschoolparent.utils.StringUtils;

/**
 * 公益详情
 */
public class BenefiDetailActivity extends BaseActivity {
    /**
     * 顶部
     */
    private TitleBar titleBar;
    private ImageView img_logo;
    private TextView tv_title, tv_content;
    private TextView tv_bottom;//再次捐赠/捐赠结束
    private Benefi currBenefi;
    private LinearLayout ll_money;//选择金额捐赠布局
    private TextView tv_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefidetail);
        // The Benefi stays null when the intent carries no extras; initDatas then fills nothing
        // and the click handlers pass on a null model.
        if (!CommonUtils.isIntentAndExtrasEmpty(getIntent())) {//判断是否有参数传递
            currBenefi = (Benefi) getIntent().getExtras().getSerializable("model");
        }
        initViews();
        initDatas();
    }

    //再次捐献
    public void recheck(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", currBenefi);
        jump2Activity(bundle, BenefiPlanActivity.class);
    }

    //添加捐款
    public void addBenefit(View v) {
        try {
            // The clicked view is expected to be an amount label such as "50元". The unit character
            // is stripped, so "50" is sent as the price. A view that is not a TextView throws
            // ClassCastException, which the catch below only logs.
            TextView tv = (TextView) v;
            String price = tv.getText().toString().replace("元", "");
            // The donor falls back to the literal text "null" when the user record has no student
            // name.
            String donor = "null";
            if (!StringUtils.isEmpty(getUserInfo().getSTUNAM())) {
                donor = getUserInfo().getSTUNAM();//====捐赠人
            }
            // The request carries the project ID, the donor and the price. The pay page opens only
            // from onSuccess, so it opens only after the server has answered.
            HttpRequest.getInstance(this).JZFUND_FUNDMX(currBenefi.getID(), donor, price, new CommonOkHttpCallBack() {
                @Override
                public void onSuccess(String method, String result) {
                    Bundle bundle = new Bundle();
                    bundle.putString("result", result);
                    Intent intent = new Intent(BenefiDetailActivity.this,PayBenefiActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void onError(String errInfo) {
                    showToast(errInfo);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDatas() {
        try {
            if (currBenefi != null) {
                String title = currBenefi.getTITLE();
                String memo = currBenefi.getMEMO();
                String path = currBenefi.getPICTH();//=======logo
                String uavdat = currBenefi.getUAVDAT();//===有效期至
                String status = currBenefi.getSTATUS();//=====项目进度
                // The logo is made visible only when a picture path exists, so a project without a
                // picture keeps the layout's default visibility for it.
                if (!StringUtils.isEmpty(path)) {//====logo
                    img_logo.setVisibility(View.VISIBLE);
                    PrivateClass.setImage(this, path, img_logo);
                }
                tv_title.setText(CommonUtils.getTextString(title));
                tv_content.setText(CommonUtils.getTextString(memo));
                // Only the exact status "已结束" hides the amount choices and shows the finished
                // notice; any other status, or an empty one, keeps donating open.
                if (!StringUtils.isEmpty(status) && "已结束".equals(status)) {
                    ll_money.setVisibility(View.GONE);
                    tv_finish.setVisibility(View.VISIBLE);
                } else {
                    ll_money.setVisibility(View.VISIBLE);
                    tv_finish.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViews() {
        titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle("公益详情");
        // The right-hand text opens the donation list for this same project, passing currBenefi on
        // as "model".
        titleBar.setRightText(getString(R.string.benefit_list), new TitleBar.OnRightClickLinstener() {
            @Override
            public void onclick() {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", currBenefi);
                jump2Activity(bundle, BenefiListActivity.class);
            }
        });

        img_logo = getView(R.id.img_logo);
        tv_title = getView(R.id.tv_title);
        tv_content = getView(R.id.tv_content);
        ll_money = getView(R.id.ll_money);
        tv_finish = getView(R.id.tv_finish);
        tv_bottom = getView(R.id.tv_bottom);
    }

}
