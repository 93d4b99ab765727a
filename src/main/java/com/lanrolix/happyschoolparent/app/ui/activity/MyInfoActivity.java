/*
 * Displays the signed-in user's profile read from the saved user object: names, contact, school
 * and class, address, bank card fields, IMEI and avatar. Views are bound once in onCreate and
 * refilled in every onResume. A change to the saved user made while away, for example on the edit
 * screen opened from the title bar, therefore shows on return.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.widget.CircleImageView;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.PrivateClass;

/**
 * 个人信息界面
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvname, tvphone, tvschool, tvgradle, tvbanji, tvemail, tv_homeaddress, tv_cardnb, tv_cardname, tv_cardbk,tvImei;
    private CircleImageView cvhead;
    private TitleBar titleBar;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        initView();
    }

    @Override protected void onResume() {
        super.onResume();
        initDatas();
    }

    /**
     * Writes into the views bound by initView; onResume always follows onCreate, so they exist by
     * then. Each value passes through CommonUtils.getTextString before display, and the avatar is
     * loaded from the saved image through PrivateClass.setImage.
     */
    private void initDatas() {
        tvname.setText(CommonUtils.getTextString(getUserInfo().getSTUNAM()));
        tvphone.setText(CommonUtils.getTextString(getUserInfo().getPHONE()));
        tvschool.setText(CommonUtils.getTextString(getUserInfo().getSCHNAM()));
        tvgradle.setText(CommonUtils.getTextString(getUserInfo().getGRADNO()));
        tvbanji.setText(CommonUtils.getTextString(getUserInfo().getCLASS()));
        tvemail.setText(CommonUtils.getTextString(getUserInfo().getMAIL()));
        tv_homeaddress.setText(CommonUtils.getTextString(getUserInfo().getADRESS()));
        tv_cardnb.setText(CommonUtils.getTextString(getUserInfo().getCARDID()));
        tv_cardname.setText(CommonUtils.getTextString(getUserInfo().getNAME()));
        tv_cardbk.setText(CommonUtils.getTextString(getUserInfo().getBANK()));
        tvImei.setText(CommonUtils.getTextString(getUserInfo().getIMEI()));
        PrivateClass.setImage(this,getUserInfo().getUserImg(),cvhead);
    }

    /**
     * Binds the title bar and every profile view by id. The title bar's right text button opens
     * EditMyInfoActivity with no extras, and the back button finishes this page.
     */
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.pinfo));
        titleBar.setRightText("编辑", new TitleBar.OnRightClickLinstener() {
            @Override
            public void onclick() {
                jump2Activity(null, EditMyInfoActivity.class);
            }
        });
        cvhead = (CircleImageView) findViewById(R.id.cv_head);
        tvname = (TextView) findViewById(R.id.tv_name);
        tvphone = (TextView) findViewById(R.id.tv_phone);
        tvschool = (TextView) findViewById(R.id.tv_school);
        tvgradle = (TextView) findViewById(R.id.tv_gradle);
        tvbanji = (TextView) findViewById(R.id.tv_banji);
        tvemail = (TextView) findViewById(R.id.tv_email);
        tv_homeaddress = (TextView) findViewById(R.id.tv_homeaddress);
        tv_cardnb = (TextView) findViewById(R.id.tv_cardnb);
        tv_cardname = (TextView) findViewById(R.id.tv_cardname);
        tv_cardbk = (TextView) findViewById(R.id.tv_cardbk);
        tvImei = (TextView) findViewById(R.id.tv_imei);

    }

    @Override public void onClick(View view) {

    }
}
