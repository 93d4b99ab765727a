/*
 * Drives the app's startup and sign-in flows through Robolectric against the test server that
 * AppTestBase provides. The start tests seed the "config" shared preferences with an account and
 * password before launching SplashActivity. They then check which activity splash starts next and
 * which user the application ends up holding. The login test walks the form's checks in a fixed
 * order, fixing one field after each expected toast so the next click reaches the following check.
 */
package com.lanrolix.happyschoolparent;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrolix.happyschoolparent.app.model.User;
import com.lanrolix.happyschoolparent.app.ui.activity.LoginActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MainActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class StartAndLoginTest extends AppTestBase {

    /**
     * This is the same preferences file the tests seed before launch and read back after login.
     * Each write uses commit() so the values are stored before the activity under test starts.
     */
    private SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @Test
    public void startWithoutSavedAccountGoesToLogin() {
        SplashActivity splash = start(SplashActivity.class);
        // With no saved account nothing signs in, so the test only advances looper time to let
        // splash make its move to login.
        idleFor(2000);
        next(splash, LoginActivity.class);
    }

    @Test
    public void startWithSavedAccountLogsInAndOpensMain() {
        server.store.find("users", "PHONE", PHONE).put("userImg", "ad1.png"); // the chat profile needs a picture
        config().edit().putString("account", PHONE).putString("password", PASSWORD).commit();
        SplashActivity splash = start(SplashActivity.class);
        // Sign-in replies arrive from other threads, so the test polls until the application holds
        // a user instead of idling for a fixed time.
        waitUntil(() -> MyApplication.getInstance().getUserInfo() != null);
        User user = MyApplication.getInstance().getUserInfo();
        assertEquals("张家长", user.getNAME());
        assertEquals(1, user.getSCHNUM());
        idleFor(1000);
        next(splash, MainActivity.class);
        String other = "13900000009";
        // Receiving a private text from another number must create a conversation for that target
        // id; the get() below throws if none appears.
        RongIM.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, other, TextMessage.obtain("你好"));
        UIConversation chat = RongIM.getInstance().getConversationList().stream()
                .filter(c -> other.equals(c.getTargetId())).findFirst().get();
        assertEquals(other, chat.getTitle()); // not the signed-in parent's name
    }

    @Test
    public void startWithWrongSavedPasswordShowsErrorAndGoesToLogin() {
        // A saved but wrong password must show the error toast and still leave splash heading to
        // login rather than main.
        config().edit().putString("account", PHONE).putString("password", "bad").commit();
        SplashActivity splash = start(SplashActivity.class);
        waitToast("手机号或密码错误");
        idleFor(1000);
        next(splash, LoginActivity.class);
    }

    @Test
    public void loginChecksTheFormThenSavesTheAccount() {
        LoginActivity login = start(LoginActivity.class);
        // The clicks meet the checks in this order: empty phone, malformed phone ("12345"), empty
        // password, then wrong credentials. Each toast must appear before the next field is typed.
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
        // A successful login stores both credentials in "config", which is what lets the
        // saved-account start test sign in from splash.
        assertEquals(PHONE, config().getString("account", null));
        assertEquals(PASSWORD, config().getString("password", null));
        assertEquals(PHONE, MyApplication.getInstance().getUserInfo().getPHONE());
        // No request recorded in the server's access log may contain the text "PASWRD".
        assertFalse(server.accessLog.toString().contains("PASWRD"));
    }
}
