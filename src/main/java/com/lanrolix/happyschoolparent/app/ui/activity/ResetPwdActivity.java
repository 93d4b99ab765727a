/*
 * Lets the user set a new password once both entries match, then sends it with the phone number
 * from the launching intent. If the intent carried a verification code, the find-password request
 * is sent with that code, the login screen opens, and only this screen closes. Without a code, the
 * reset-login-password request is used, and all activities tracked by AppManager are finished once
 * the login screen has been started.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.AppManager;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.CommonUtils;
import com.lanrolix.happyschoolparent.utils.StringUtils;

public class ResetPwdActivity extends BaseActivity {
    private TitleBar titleBar;
    EditText edt_pwd, edt_repwd;
    Button btnconfirm;
    /**
     * httpvcode and phone come from the intent extras and stay null if there were none. pwd is
     * kept as a field so both request methods read the value that confirm validated.
     */
    private String httpvcode, phone,pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findresetpwd);
        initViews();
        initDatas();
        if (!CommonUtils.isIntentAndExtrasEmpty(getIntent())) {
            Bundle bundle = getIntent().getExtras();
            httpvcode = bundle.getString("httpvcode");
            phone = bundle.getString("phone");
        }

    }

    private void initDatas() {
    }

    public void initViews() {
        titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.resetpwd));

        edt_pwd = (EditText) findViewById(R.id.edt_pwd);
        edt_repwd = (EditText) findViewById(R.id.edt_repwd);
        btnconfirm = (Button) findViewById(R.id.btn_confirm);

    }

    /**
     * Checks run in order and show the first failing field's hint. An empty or null httpvcode
     * picks loginResetHttp; any other value picks resetHttp.
     */
    public void confirm(View view) {
        pwd = CommonUtils.getEditTextToString(edt_pwd);
        String repwd = CommonUtils.getEditTextToString(edt_repwd);

        if (StringUtils.isEmpty(pwd)) {
            showToast(ResetPwdActivity.this, edt_pwd.getHint().toString());

        } else if (StringUtils.isEmpty(repwd)) {
            showToast(ResetPwdActivity.this, edt_repwd.getHint().toString());
        } else if (!pwd.equals(repwd)) {
            showToast(ResetPwdActivity.this, getString(R.string.vpwd));
        } else if (StringUtils.isEmpty(httpvcode)) {
            //调用重置登录密码接口
            loginResetHttp();
        } else {
            //调用重置密码接口
            resetHttp();
        }
    }

    public void loginResetHttp() {
        HttpRequest.getInstance(this).JZUSER_RESETPWD(phone, pwd, new CommonOkHttpCallBack() {
            @Override
            public void onSuccess(String response, String result) {
                jump2Activity(null, LoginActivity.class);
                // Called after jump2Activity, so the login screen has already been requested
                // before the tracked activities are finished.
                AppManager.getAppManager().finishAllActivity();
            }

            @Override
            public void onError(String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    public void resetHttp() {
        HttpRequest.getInstance(this).JZUSER_FINDPWD(phone, pwd, httpvcode, new CommonOkHttpCallBack() {
            @Override
            public void onSuccess(String response, String result) {
                jump2Activity(null, LoginActivity.class);
                finish();
            }

            @Override
            public void onError(String errorMessage) {
                showToast(errorMessage);
            }
        });
    }


}
