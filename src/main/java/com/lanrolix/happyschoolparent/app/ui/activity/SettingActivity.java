package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.AppManager;
import com.lanrolix.happyschoolparent.app.widget.TitleBar;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;

/**
 * 设置: my info, change password and log out.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TitleBar titleBar = getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle(getString(R.string.setting));
    }

    public void myInfo(View view) {
        jump2Activity(null, MyInfoActivity.class);
    }

    public void fixPwd(View view) {
        jump2Activity(null, FixPwdActivity.class);
    }

    /**
     * Tells the server the user went offline, forgets the saved account so the next start asks
     * for a login, and closes every page behind the login screen.
     */
    public void logout(View view) {
        // The status text "离线" and the account's phone number are what the server's logout call
        // receives.
        HttpRequest.getInstance(this).loginOut(true, getUserInfo().getPHONE(), "离线", new CommonOkHttpCallBack() {
            @Override
            public void onSuccess(String response, String result) {
                // Only runs after the server accepted the logout.
                getSharedPreferences("config", MODE_PRIVATE).edit().clear().apply();
                // The login screen is started before finishAllActivity runs, so there is a screen
                // to land on.
                jump2Activity(null, LoginActivity.class);
                AppManager.getAppManager().finishAllActivity();
            }

            @Override
            public void onError(String errorMessage) {
                // On failure nothing is cleared and the user stays on this screen, still logged
                // in.
                showToast(errorMessage);
            }
        });
    }
}
