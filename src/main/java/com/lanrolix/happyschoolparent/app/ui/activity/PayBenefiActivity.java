/*
 * Settlement screen that pays with a result string passed in as an extra. The address area is
 * hidden, three check boxes act as a single-choice payment picker, and the pay button sends the
 * string to the server to prepare payment. Only the second box leads anywhere: its server reply is
 * handed to PlayUtils.pay, while the other two boxes, or no selection, only show a toast.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.Product;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.pay.PlayUtils;

import java.util.ArrayList;
import java.util.List;

public class PayBenefiActivity extends BaseActivity {
    private TitleBar titleBar;
    private TextView tv_choseaddress;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_money;
    private RelativeLayout rl_address;
    private Button btn_shop;
    private int requestCode = 16;
    private List<CheckBox> checkBoxList = new ArrayList<>();
    private Product product;
    /**
     * Filled in onCreate from the "result" extra and sent unchanged to prepare payment.
     */
    String result = "";
    PlayUtils playUtils = new PlayUtils(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settleaccounts);
        initView();
        // Requires extras: without them getExtras returns null and this line throws. It runs after
        // initView, but nothing reads result until the pay button is clicked.
        result = getIntent().getExtras().getString("result");
    }


    private void initView() {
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

        tv_choseaddress.setVisibility(View.GONE);
        rl_address.setVisibility(View.GONE);
        CheckBox cb_wx = (CheckBox) findViewById(R.id.cb_wx);
        CheckBox cb_zfb = (CheckBox) findViewById(R.id.cb_zfb);
        CheckBox cb_yl = (CheckBox) findViewById(R.id.cb_yl);
        cb_wx.setOnClickListener(checkClickListener);
        cb_zfb.setOnClickListener(checkClickListener);
        cb_yl.setOnClickListener(checkClickListener);
        // The order of adding sets the indexes (0 cb_wx, 1 cb_zfb, 2 cb_yl), which the pay button
        // and each box's tag rely on.
        checkBoxList.add(cb_wx);
        checkBoxList.add(cb_zfb);
        checkBoxList.add(cb_yl);
        btn_shop.setOnClickListener(onClickListener);
        cb_wx.setOnClickListener(checkClickListener);
        cb_zfb.setOnClickListener(checkClickListener);
        cb_yl.setOnClickListener(checkClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view == btn_shop) {
                // Checked in list order, so the first checked box wins; with none checked, the
                // last branch's toast is shown.
                if (checkBoxList.get(0).isChecked()) {
                    //微信
                    Toast.makeText(PayBenefiActivity.this, "暂时只支持支付宝", Toast.LENGTH_SHORT).show();
                } else if (checkBoxList.get(1).isChecked()) {
                    //支付宝
                    HttpRequest.getInstance(PayBenefiActivity.this).JZORDER_READYTOPAY(result, new CommonOkHttpCallBack() {
                        @Override
                        public void onSuccess(String response, String result) {

                            // This result is the callback's parameter, which hides the field, so
                            // the server's reply and not the intent extra is passed to pay.
                            playUtils.pay(result);
                        }

                        @Override
                        public void onError(String errorMessage) {
                            showToast(errorMessage);
                        }
                    });
                } else {
                    //银联

                    Toast.makeText(PayBenefiActivity.this, "暂时只支持支付宝", Toast.LENGTH_SHORT).show();
                }
            }

        }
    };

    /**
     * Makes the boxes behave like radio buttons: the clicked box's tag is parsed as its index,
     * that box is checked and the others are cleared; for tag "1", only cb_zfb ends up checked.
     * Clicking a box that is already checked leaves it checked rather than clearing it.
     */
    View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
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
    };
}
