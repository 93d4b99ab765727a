/*
 * Submits a withdrawal request for at most the balance passed in the "money" extra. Three
 * checkboxes act as a single choice of payout method through CheckListener, and the checked box's
 * text becomes the method. On submit the typed amount is checked against zero and the balance,
 * then sent with the user id; success shows a toast and closes the page.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

    TitleBar titleBar;
    EditText et_money;
    /**
     * Balance from the "money" extra; Bundle.getFloat gives 0 when the key is missing, and then
     * every amount fails the limit check.
     */
    float money = 0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        money = getIntent().getExtras().getFloat("money");
        initView();
        bindView();
        initDatas();
    }

    private void bindView() {
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    private void initDatas() {
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.withdraw));
        et_money = (EditText) findViewById(R.id.et_money);
        CheckBox cb_wx = (CheckBox) findViewById(R.id.cb_wx);
        CheckBox cb_zfb = (CheckBox) findViewById(R.id.cb_zfb);
        CheckBox cb_yl = (CheckBox) findViewById(R.id.cb_yl);
        CheckListener checkListener = new CheckListener();
        cb_wx.setOnClickListener(checkListener);
        cb_zfb.setOnClickListener(checkListener);
        cb_yl.setOnClickListener(checkListener);

        checkBoxList.add(cb_wx);
        checkBoxList.add(cb_zfb);
        checkBoxList.add(cb_yl);
    }

    /**
     * Each box's tag must be a string holding its index in checkBoxList (wx 0, zfb 1, yl 2); e.g.
     * tag "1" checks cb_zfb and unchecks the other two.
     */
    private void checkMethod(View v) {
        String tags = (String) v.getTag();
        int tag = Integer.parseInt(tags);
        for (int i = 0; i < checkBoxList.size(); i++) {
            if (tag == i) {
                checkBoxList.get(i).setChecked(true);
            } else {
                checkBoxList.get(i).setChecked(false);
            }
        }
    }

    /**
     * Checkbox clicks go here rather than to the activity's onClick, so they never reach the
     * submit switch.
     */
    class CheckListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            checkMethod(v);
        }
    }

    /**
     * Filled by initView in tag order, which checkMethod relies on.
     */
    private List<CheckBox> checkBoxList = new ArrayList<CheckBox>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // This local string shadows the balance field, which the limit check reaches
                // through this.money.
                String money = et_money.getText().toString();
                if (StringUtils.isEmpty(money)) {
                    showToast("请输入金额");
                    return;
                } else {
                    try {
                        float v1 = Float.parseFloat(money);
                        // The amount must be above zero and at most the balance; it is sent as
                        // typed, not as the parsed number.
                        if (v1 <= 0) {
                            showToast("请输入金额");
                            return;
                        }
                        // With a balance of 50, "50" passes and "50.01" is refused.
                        if (v1 > this.money) {
                            showToast("已超出最大可提现金额！");
                            return;
                        }
                    } catch (NumberFormatException e) {
                        showToast("请输入金额");
                        return;
                    }
                }
                int id = getUserInfo().getID();
                // The checked box names the method; with none checked it is "银联".
                String way = "银联";
                for (CheckBox checkBox : checkBoxList) {
                    if (checkBox.isChecked()) {
                        way = checkBox.getText().toString();
                    }
                }
                // Sends the user id, the fixed type "提现", the method text and the typed amount.
                HttpRequest.getInstance(this).JZMOVE_ADDMOVEMAGE(id + "", "提现", way, money,
                        new CommonOkHttpCallBack() {
                            @Override
                            public void onSuccess(String response, String result) {
                                showToast("申请成功");
                                finish();
                            }

                            @Override
                            public void onError(String errorMessage) {
                                showToast(errorMessage);
                            }
                        });
                break;
        }
    }


}
