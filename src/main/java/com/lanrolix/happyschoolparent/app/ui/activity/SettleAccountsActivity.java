/*
 * Checkout screen for one Product passed in the intent under "model": it shows the amount, lets
 * the user pick a delivery address and one of three payment options, then submits an order. The
 * address comes back from AddressActivity through onActivityResult, which fills the name, phone
 * and address views, and the buy button later reads those views back. The three CheckBoxes act as
 * a single-choice group through checkMethod, and their list index picks the payment label.
 * JZORDER_ADDORDER goes first; only the "支付宝" label continues to JZORDER_READYTOPAY and
 * PlayUtils.pay.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.Address;
import com.lanrolix.happyschoolparent.app.model.Product;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.StringUtils;
import com.lanrolix.happyschoolparent.utils.pay.PlayUtils;

import java.util.ArrayList;
import java.util.List;

public class SettleAccountsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_choseaddress;
    private TextView tv_name;
    private RelativeLayout rl_address;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_money;
    private Button btn_shop;
    private TitleBar titleBar;
    private Product product;
    /**
     * Passed to startActivityForResult in goAddress, so the picker's reply arrives in
     * onActivityResult.
     */
    private int requestCode = 16;
    /**
     * Filled in initDatas in the order cb_wx, cb_zfb, cb_yl; index 0, 1, 2 selects the payment
     * label in onClick and must match each box's tag.
     */
    private List<CheckBox> checkBoxList = new ArrayList<CheckBox>();
    /**
     * Built at field initialisation with this activity, before onCreate runs.
     */
    PlayUtils playUtils = new PlayUtils(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settleaccounts);
        if (!CommonUtils.isIntentAndExtrasEmpty(getIntent()))
            product = (Product) getIntent().getExtras().getSerializable("model");
        initViews();
        initDatas();
    }

    private void initDatas() {
        // Starts with the choose-address prompt visible and the address block hidden until an
        // address comes back.
        setAddressGone(true);
        if (product != null)
            tv_money.setText("支付金额： " + product.getSubmoney() + "元");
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

    class CheckListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            checkMethod(v);
        }
    }

    /**
     * The tag is a string holding the box's index in checkBoxList; for example tag "1" checks the
     * second box and unchecks the rest. Clicking a box that is already checked sets it true again,
     * so at most one stays checked and one cannot be cleared by tapping it. A tag that is not a
     * number throws NumberFormatException.
     */
    private void checkMethod(View view) {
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

    /**
     * 设置添加地址
     *
     * @param flag
     */
    public void setAddressGone(boolean flag) {
        // true shows the prompt and hides the filled block; false, used once an address is
        // returned, does the reverse.
        if (flag) {
            tv_choseaddress.setVisibility(View.VISIBLE);
            rl_address.setVisibility(View.GONE);
        } else {
            tv_choseaddress.setVisibility(View.GONE);
            rl_address.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        titleBar = getView(R.id.titleBar);
        tv_choseaddress = getView(R.id.tv_choseaddress);
        tv_name = getView(R.id.tv_name);
        rl_address = getView(R.id.rl_address);
        tv_phone = getView(R.id.tv_phone);
        tv_address = getView(R.id.tv_address);
        tv_money = getView(R.id.tv_money);
        btn_shop = getView(R.id.btn_shop);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.settleaccounts));
        tv_choseaddress.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        btn_shop.setOnClickListener(this);
    }

    private void goAddress() {
        Intent intent = new Intent(this, AddressActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the prompt and the filled address block open the picker, so a chosen address
            // can be replaced.
            case R.id.tv_choseaddress:
                goAddress();
                break;
            case R.id.rl_address:
                goAddress();
                break;
            case R.id.btn_shop:
                // The phone text stays empty until onActivityResult sets it, so an empty phone
                // means no address was picked.
                String phone = tv_phone.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    showToast("请选择收货地址");
                    return;
                }
                // The last checked index wins, and because checkMethod leaves at most one box
                // checked, this is that box; -1 means none is checked.
                int count = -1;
                for (int i = 0; i < checkBoxList.size(); i++) {
                    if (checkBoxList.get(i).isChecked()) {
                        count = i;
                    }
                }
                if (count == -1) {
                    showToast("请选择支付方式");
                    return;
                }

                // Maps the index to the label sent as PAYMOD: 0, 1, 2 follow the checkBoxList
                // order, and the success callback compares against the label at index 1.
                String way = "";
                if (count == 0) {
                    way = "微信";
                } else if (count == 1) {
                    way = "支付宝";
                } else if (count == 2) {
                    way = "银联";
                }
                String name = tv_name.getText().toString();
                String address = tv_address.getText().toString();
                double submoney = product.getSubmoney();
                int sjid = product.getSJID();
                String productname = product.getPRODUCT();
                int proid = product.getPROID();
                String type = product.getTYPE();
                double price1 = product.getPRICE1();
                double price2 = product.getPRICE1();
                String picth = product.getPICTH();
                int total = product.getTotal();
                // Amounts become strings by concatenation, so a submoney of 12.5 is sent as "12.5"
                // and 30 as "30.0".
                submit(name, phone, address, submoney + "", way, sjid, productname, proid, type, price1 + "", price2 + "", picth, total);
                break;
        }
    }

    /**
     * @param RECEIVER 收货人
     * @param PHONE    收货人电话
     * @param ADDRESS  详细地址
     * @param PAYAMT   支付金额
     * @param PAYMOD   支付方式
     * @param SJID     商家ID
     * @param QTY      购买个数
     */
    private void submit(String RECEIVER, String PHONE, String ADDRESS, String PAYAMT,
                        final String PAYMOD, int SJID, String PRODUCT, int PROID, String TYPE, String PRICE1, String PRICE2, String PICTH, int QTY) {
        // On success only the "支付宝" label continues, and it passes result as the order id to pay;
        // any other label just shows a toast. PAYMOD is final so the anonymous callback can read
        // it.
        HttpRequest.getInstance(this).JZORDER_ADDORDER(RECEIVER, PHONE, ADDRESS, PAYAMT, PAYMOD, SJID, PRODUCT,
                PROID, TYPE, PRICE1, PRICE2, PICTH, QTY, new CommonOkHttpCallBack() {
                    @Override
                    public void onSuccess(String response, String result) {
                        if ("支付宝".equals(PAYMOD)) {
                            pay(result);
                        } else {
                            Toast.makeText(SettleAccountsActivity.this, "暂时只支持支付宝", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showToast(errorMessage);
                    }
                });
    }

    /**
     * A second request turns the order id into payment data, and its result is handed to
     * PlayUtils.pay; errors only show a toast.
     */
    private void pay(String id) {
        HttpRequest.getInstance(this).JZORDER_READYTOPAY(id, new CommonOkHttpCallBack() {
            @Override
            public void onSuccess(String response, String result) {
                playUtils.pay(result);
            }

            @Override
            public void onError(String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker closes without a choice, which leaves the current address
        // views unchanged.
        if (requestCode == requestCode && data != null) {
            Address addressResult = (Address) data.getSerializableExtra("model");
            if (addressResult != null) {
                setAddressGone(false);
                tv_name.setText(addressResult.getCNEENAM());
                tv_phone.setText(addressResult.getPHONE());
                // Province, city and county are joined into one string before getTextString, and
                // road and detailed address follow it.
                String a1 = CommonUtils.getTextString(addressResult.getPROVEN()
                        + addressResult.getCITYNAM() + addressResult.getCOUNTY());
                String a2 = CommonUtils.getTextString(addressResult.getROAD());
                String a3 = CommonUtils.getTextString(addressResult.getADDRESS());
                String def = "";
                // A STATUS of "1" puts the default marker in front of the address text.
                if (addressResult.getSTATUS().equals("1")) {
                    def = "[默认]";
                }
                tv_address.setText(def + a1 + a2 + a3);
            }
        }
    }
}
