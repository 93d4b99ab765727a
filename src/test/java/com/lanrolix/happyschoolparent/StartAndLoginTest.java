package com.lanrolix.happyschoolparent;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrolix.happyschoolparent.app.model.User;
import com.lanrolix.happyschoolparent.app.ui.activity.LoginActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MainActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class StartAndLoginTest extends AppTestBase {

    private SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @Test
    public void startWithoutSavedAccountGoesToLogin() {
        SplashActivity splash = start(SplashActivity.class);
        idleFor(2000);
        next(splash, LoginActivity.class);
    }

    @Test
    public void startWithSavedAccountLogsInAndOpensMain() {
        config().edit().putString("account", PHONE).putString("password", PASSWORD).commit();
        SplashActivity splash = start(SplashActivity.class);
        waitUntil(() -> MyApplication.getInstance().getUserInfo() != null);
        User user = MyApplication.getInstance().getUserInfo();
        assertEquals("张家长", user.getNAME());
        assertEquals(1, user.getSCHNUM());
        idleFor(1000);
        next(splash, MainActivity.class);
    }

    @Test
    public void startWithWrongSavedPasswordShowsErrorAndGoesToLogin() {
        config().edit().putString("account", PHONE).putString("password", "bad").commit();
        SplashActivity splash = start(SplashActivity.class);
        waitToast("手机号或密码错误");
        idleFor(1000);
        next(splash, LoginActivity.class);
    }

    @Test
    public void loginChecksTheFormThenSavesTheAccount() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.btn_login).performClick();
        waitToast("用户名不能为空");
        type(login, R.id.edt_phone, "12345");
        login.findViewById(R.id.btn_login).performClick();
        waitToast("请输入正确的手机号");
        type(login, R.id.edt_phone, PHONE);
        login.findViewById(R.id.btn_login).performClick();
        waitToast("密码不能为空");
        type(login, R.id.edt_pwd, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitToast("手机号或密码错误");

        type(login, R.id.edt_pwd, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        next(login, MainActivity.class);
        assertEquals(PHONE, config().getString("account", null));
        assertEquals(PASSWORD, config().getString("password", null));
        assertEquals(PHONE, MyApplication.getInstance().getUserInfo().getPHONE());
    }
}
