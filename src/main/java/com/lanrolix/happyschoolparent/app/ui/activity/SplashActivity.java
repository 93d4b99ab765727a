/*
 * Launch screen that fades in and picks the next screen from the "config" preferences. With no
 * saved account it opens LoginActivity after 2000 ms. Otherwise it logs in over HttpRequest,
 * stores the User and the first People record in MyApplication, connects RongIM with that record's
 * token, reports the login state and opens MainActivity after 1000 ms. A parse exception or a
 * request error returns to LoginActivity after 1000 ms, and every path finishes this activity.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.lanrolix.happyschoolparent.MyApplication;
import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.model.CommonResult;
import com.lanrolix.happyschoolparent.app.model.People;
import com.lanrolix.happyschoolparent.app.model.User;
import com.lanrolix.happyschoolparent.global.CommonOkHttpCallBack;
import com.lanrolix.happyschoolparent.net.HttpRequest;
import com.lanrolix.happyschoolparent.utils.JsonUtil;
import com.lanrolix.happyschoolparent.utils.RongUserInfoUpdate;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class SplashActivity extends BaseActivity {

    // 延迟：毫秒
    private final static int sleepTime = 100;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        editor = getSharedPreferences("config", MODE_PRIVATE).edit();
        //渐变展示启动屏
        View rootLayout = findViewById(R.id.ll_root);
        // Opacity rises from 0.3 to 1.0 over 1500 ms, which is shorter than the 2000 ms wait on
        // the no-account path.
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(1500);
        rootLayout.startAnimation(animation);
        autoLogin();
    }

    private void autoLogin() {
        // Both values are null when never saved; only the account decides the path, so a null
        // password is still sent.
        String account = getSharedPreferences("config", MODE_PRIVATE).getString("account", null);
        String password = getSharedPreferences("config", MODE_PRIVATE).getString("password", null);
        //如果账号为空
        if (TextUtils.isEmpty(account)) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }, 2000);
        } else {
            //账号信息不为空
            HttpRequest.getInstance(SplashActivity.this).login(true, account, password, new CommonOkHttpCallBack() {
                @Override
                public void onSuccess(String response, String result) {
                    //登陆成功存储用户信息
                    CommonResult commonResult;
                    try {
                        // The response envelope carries the people list in result2, while result
                        // holds the user, so the two are parsed separately.
                        commonResult = JsonUtil.convertJsonToObject(response, CommonResult.class);
                        String result2 = commonResult.getResult2();
                        List<People> listPeople = JsonUtil.convertJsonToList(result2, People.class);
                        User user = JsonUtil.convertJsonToObject(result, User.class);
                        MyApplication.getInstance().saveUserInfo(user);
                        // Only the first People entry is used; an empty or null list throws here,
                        // and the catch below sends the user to the login screen.
                        MyApplication.getInstance().setmPeople(listPeople.get(0));
                        //刷新融云
                        RongUserInfoUpdate.updateRongUser(SplashActivity.this, "", null);
                        //登录融云
                        loginRY(listPeople.get(0).getTORKEN());
                        //更新用户状态
                        HttpRequest.getInstance(SplashActivity.this).JZUSER_LOGINSTATE(account, new CommonOkHttpCallBack() {
                            @Override
                            public void onSuccess(String response, String result) {
                            }

                            @Override
                            public void onError(String errorMessage) {
                            }
                        });
                        //延时进入首页
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                jump2Activity(null, MainActivity.class);
                                finish();
                            }
                        }, 1000);
                    } catch (Exception e) {
                        showToast("登录异常");
                        e.printStackTrace();
                        // Same 1000 ms fallback to the login screen as the onError path.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                SplashActivity.this.startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                finish();
                            }
                        }, 1000);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    //登录失败，跳转登陆
                    showToast(errorMessage);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            SplashActivity.this.startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            finish();
                        }
                    }, 1000);
                }
            });
        }
    }

    /**
     * Runs after a successful app login. Only when the stored user has a non-empty avatar does a
     * connect success register the user-info provider and refresh the cache; without one, neither
     * is set. A connect error is shown as a toast and logged.
     */
    private void loginRY(final String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("loginid", "onSuccess");
                final User user = MyApplication.getInstance().getUserInfo();
                if (!TextUtils.isEmpty(user.getUserImg())) {
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String userId) {
                            User user = MyApplication.getInstance().getUserInfo();
                            // The provider knows only the current user, keyed by phone (the chat
                            // id), unlike the cache entry below keyed by ID.
                            if (!TextUtils.equals(user.getPHONE(), userId)) {
                                return null;
                            }
                            return new UserInfo(user.getPHONE(), user.getNAME() + "（家长）", Uri.parse(user.getUserImg()));
                        }
                    }, true);
                    UserInfo userInfo = new UserInfo("" + user.getID(), user.getNAME(), Uri.parse(user.getUserImg()));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                showToast(errorCode.toString());
                Log.e("loginid", "onError" + errorCode.toString());
            }

            @Override
            public void onTokenIncorrect() {
                // The same token would be refused again, so it is not resent.
                Log.e("loginid", "onTokenIncorrect");
            }
        });
    }


    /**
     * 获取软件版本号
     *
     * @return
     */
    private String getVersion() {
        // Starts from the string resource and keeps it when the package lookup throws, so the
        // method always returns some text.
        String versionName = getResources().getString(R.string.Version_number_is_wrong);
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packinfo = pm.getPackageInfo(getPackageName(), 0);
            versionName = packinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
