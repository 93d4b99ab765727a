/*
 * Recharges the user's balance: the user enters an amount and picks one of three payment
 * checkboxes. checkMethod makes the boxes act as a single choice. submitMethod checks that an
 * amount was entered and a box was chosen, then sends a ready-to-charge request for index 1 and
 * passes the reply to PlayUtils.pay. Indexes 0 and 2 only show a toast. The list order built in
 * initView fixes the index each box stands for.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.StringUtils;
import com.lanrolix.happyschoolparent.utils.pay.PlayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    private EditText edt_money;
    private TitleBar titleBar;
    private List<CheckBox> checkBoxList = new ArrayList<>();
    /**
     * Created when the field is initialised, with this activity as its context, so it is ready
     * before any submit.
     */
    PlayUtils playUtils = new PlayUtils(RechargeActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        initView();
        bindView();
        initDatas();
    }

    private void bindView() {

    }

    private void initDatas() {

    }

    //提交
    public void submitMethod(View view) {
        // The amount is taken as typed, without trimming, and sent as text.
        String money = edt_money.getText().toString();
        if (StringUtils.isEmpty(money)) {
            showToast("请输入金额");
        } else {
            int count = -1;
            // Keeps the highest checked index; checkMethod keeps at most one box checked, so this
            // is the single selection or -1 when none is checked.
            for (int i = 0; i < checkBoxList.size(); i++) {
                if (checkBoxList.get(i).isChecked()) {
                    count = i;
                }
            }
            if (count == -1) {
                showToast("请选择支付方式");
            } else {
                // way is the label for the chosen index; only the index-1 label is sent with the
                // request.
                String way = "";
                if (count == 0) {
                    way = "微信";
                } else if (count == 1) {
                    way = "支付宝";
                } else if (count == 2) {
                    way = "银联";
                }
                // Uses the logged-in user's ID as the account to charge.
                int id = getUserInfo().getID();

                if (count == 0) {
                    showToast("暂时只支持支付宝充值");
                } else if (count == 1) {
                    HttpRequest.getInstance(RechargeActivity.this).JZMOVE_READYTOCHARGE(id + "", "充值", way, money, new CommonOkHttpCallBack() {
                        @Override
                        public void onSuccess(String response, String result) {
                            // The server reply is handed unchanged to PlayUtils.pay, which starts
                            // the payment.
                            playUtils.pay(result);
                        }

                        @Override
                        public void onError(String errorMessage) {
                            showToast(errorMessage);
                        }
                    });
                } else {
                    showToast("暂时只支持支付宝充值");
                }
            }
        }
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.recharge));

        edt_money = getView(R.id.edt_money);

        CheckBox cb_wx = (CheckBox) findViewById(R.id.cb_wx);
        CheckBox cb_zfb = (CheckBox) findViewById(R.id.cb_zfb);
        CheckBox cb_yl = (CheckBox) findViewById(R.id.cb_yl);

        CheckListener checkListener = new CheckListener();
        cb_wx.setOnClickListener(checkListener);
        cb_zfb.setOnClickListener(checkListener);
        cb_yl.setOnClickListener(checkListener);

        // The order added here fixes the indexes 0, 1 and 2 that both checkMethod and submitMethod
        // use.
        checkBoxList.add(cb_wx);
        checkBoxList.add(cb_zfb);
        checkBoxList.add(cb_yl);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 单选按钮
     */
    class CheckListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            checkMethod(view);
        }
    }

    private void checkMethod(View view) {
        // Each box's tag must be a number string equal to its index in checkBoxList. For example,
        // a box tagged "1" checks index 1 and unchecks the others. Clicking a box that is already
        // checked leaves it checked.
        String tags = (String) view.getTag();
        int tag = Integer.parseInt(tags);

        for (int i = 0; i < checkBoxList.size(); i++) {
            if (tag == i) {
                checkBoxList.get(i).setChecked(true);
            } else {
                checkBoxList.get(i).setChecked(false);
            }
        }
    }
}
