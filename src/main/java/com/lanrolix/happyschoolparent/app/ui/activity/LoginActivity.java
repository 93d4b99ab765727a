/*
 * Signs a parent in by phone number and password, then opens the main screen. login first checks
 * the fields and sends the credentials. On success it stores the returned user and the first
 * People record on the application, saves the credentials in the config preferences, connects to
 * the Rong IM service with that record's token and reports the login state. It then switches to
 * MainActivity and closes itself. The IM connect and the state report run asynchronously, so
 * navigation does not wait for them.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrolix.happyschoolparent.MyApplication;
import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.CommonResult;
import com.lanrolix.happyschoolparent.app.model.People;
import com.lanrolix.happyschoolparent.app.model.User;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.lanrolix.happyschoolparent.utils.Validator;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText edt_phone, edt_pwd;
    private Button btn_login, btn_reg;
    private String currentUsername;
    private String currentPassword;
    private TextView tv_fg;
    /**
     * Editor over the private config preferences, opened once in onCreate and reused on each
     * successful login.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        editor = getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        initViews();
    }

    private void initViews() {
        tv_fg = getView(R.id.tv_fg);
        btn_reg = getView(R.id.btn_reg);
        btn_login = getView(R.id.btn_login);
        edt_phone = getView(R.id.edt_phone);
        edt_pwd = getView(R.id.edt_pwd);
        btn_login.setOnClickListener(this);
        // The forgot-password link and the register button just open their screens; only the login
        // button goes through onClick.
        tv_fg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jump2Activity(null, ForgotpwdActivity.class);
            }
        });
        btn_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump2Activity(null, RegisterActivity.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
        }
    }

    public void login() {
        currentUsername = edt_phone.getText().toString().trim();
        currentPassword = edt_pwd.getText().toString().trim();
        // Checks run in order and stop at the first failure with a toast: empty phone, then a
        // phone that fails Validator.isMobile, then an empty password. Both values are trimmed
        // first, so a password of only spaces counts as empty.
        if (TextUtils.isEmpty(currentUsername)) {
            Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Validator.isMobile(currentUsername)) {
            Toast.makeText(this, R.string.vdphone, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(currentPassword)) {
            Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        HttpRequest.getInstance(this).login(true,currentUsername, currentPassword, new CommonOkHttpCallBack() {
            @Override
            public void onSuccess(String response, String result) {
                try {
                    // The full response carries a second result field holding a JSON list of
                    // People, while the result argument holds the User object.
                    CommonResult commonResult = JsonUtil.convertJsonToObject(response, CommonResult.class);
                    String peopleJson = commonResult.getResult2();
                    List<People> peoples = JsonUtil.convertJsonToList(peopleJson, People.class);
                    User user = JsonUtil.convertJsonToObject(result, User.class);
                    MyApplication.getInstance().saveUserInfo(user);
                    // Only the first People entry is used, for both the stored record and the IM
                    // token. An empty list throws here, and the catch below turns that into a
                    // login error toast instead of navigating.
                    MyApplication.getInstance().setmPeople(peoples.get(0));
                    editor.putString("account", currentUsername);
                    editor.putString("password", currentPassword);
                    editor.apply();
                    loginRY(peoples.get(0).getTORKEN());
                    HttpRequest.getInstance(LoginActivity.this).JZUSER_LOGINSTATE(currentUsername, new CommonOkHttpCallBack() {
                        @Override
                        public void onSuccess(String response, String result) {

                        }

                        @Override
                        public void onError(String errorMessage) {

                        }
                    });
                    // Runs right after the asynchronous calls are started, without waiting for
                    // their callbacks.
                    jump2Activity(null, MainActivity.class);
                    LoginActivity.this.finish();
                } catch (Exception e) {
                    showToast("登录异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    /**
     * Connects the IM client with the given token. On success it registers the logged-in user's
     * id, name and avatar as the current IM user, taking them from the User that login stored.
     */
    private void loginRY(final String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("loginid", "onSuccess:" + s);
                User user = MyApplication.getInstance().getUserInfo();
                // The id is concatenated into a String because UserInfo takes a string id.
                UserInfo userInfo = new UserInfo(""+user.getID(),user.getNAME(), Uri.parse(user.getUserImg()));
                RongIM.getInstance().setCurrentUserInfo(userInfo);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Shows the IM error code as a toast; the app's own login has already finished by
                // then.
                showToast(errorCode.toString());
            }

            @Override
            public void onTokenIncorrect() {
                // The same token would be refused again, so it is not resent.
                Log.e("loginid", "onTokenIncorrect");
            }
        });
    }
}
