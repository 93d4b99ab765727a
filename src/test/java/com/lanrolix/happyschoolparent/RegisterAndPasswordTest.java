/*
 * Robolectric tests for registration, SMS code checks and the forgotten-password reset, each
 * ending with a real login. The tests fill the forms, pick school, grade and class from wheel
 * pickers shown in popups, and read the texts the app shows or toasts. The code a user would
 * receive is read from the stub server's vcodes table, so a wrong code can be typed on purpose and
 * the right one afterwards.
 */
package com.lanrolix.happyschoolparent;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanrolix.happyschoolparent.app.ui.activity.ForgotpwdActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.InputVcodeActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.LoginActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MainActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.RegisterActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.ResetPwdActivity;
import com.lanrolix.happyschoolparent.app.model.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.qqtheme.framework.view.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterAndPasswordTest extends AppTestBase {

    /** Taps a picker field, turns the wheel to the item and confirms. */
    private void pick(Activity activity, int field, int item) {
        // The popup shown before the tap is kept so the wait can tell the new picker apart from an
        // earlier one.
        PopupWindow old = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        activity.findViewById(field).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != old);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only the first wheel in the container is turned, since each of these fields has a single
        // wheel.
        LinearLayout wheels = popup.getContentView().findViewById(R.id.ly_container);
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(item);
        click(popup.getContentView(), "确定");
        // Confirming must close the picker.
        assertTrue(!popup.isShowing());
    }

    private String smsCode(String phone) {
        // Reads the code the server stored for this phone, as the user would read it from the text
        // message.
        return server.store.find("vcodes", "PHONE", phone).getString("CODE");
    }

    private void waitReply() {
        // Waits for the dialog shown during the request to close, which marks that the server has
        // replied.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private void loginWith(String phone, String password, boolean succeeds) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_pwd, password);
        login.findViewById(R.id.btn_login).performClick();
        if (succeeds) {
            next(login, MainActivity.class);
        } else {
            waitToast("手机号或密码错误");
        }
    }

    @Test
    public void registerWithPickedSchoolGradeAndClassThenLogIn() {
        RegisterActivity register = start(RegisterActivity.class);
        // The grade picker refuses to open before a school is chosen, and registering with an
        // empty form asks for the school first.
        register.findViewById(R.id.edt_nj).performClick();
        waitToast("请先选择学校");
        register.findViewById(R.id.btn_reg).performClick();
        waitToast("请选择学校");

        // Index 1 picks the second entry of each wheel.
        pick(register, R.id.edt_school, 1);
        assertEquals("实验小学", text(register, R.id.edt_school));
        pick(register, R.id.edt_nj, 1);
        assertEquals("二年级", text(register, R.id.edt_nj));
        pick(register, R.id.edt_class, 1);
        assertEquals("二班", text(register, R.id.edt_class));

        type(register, R.id.edt_phone, "13900001111");
        type(register, R.id.edt_pwd, "abc123");
        // The repeated password is checked before the student's name, so the mismatch toast comes
        // first.
        type(register, R.id.edt_repwd, "abc12");
        register.findViewById(R.id.btn_reg).performClick();
        waitToast("两次输入的密码不一致");
        type(register, R.id.edt_repwd, "abc123");
        register.findViewById(R.id.btn_reg).performClick();
        waitToast("请输入学生姓名");
        type(register, R.id.edt_name, "李小红");
        type(register, R.id.et_your_name, "李家长");
        register.findViewById(R.id.btn_reg).performClick();

        InputVcodeActivity vcode = next(register, InputVcodeActivity.class);
        assertEquals("13900001111", text(vcode, R.id.edt_phone));
        vcode.findViewById(R.id.btn_vcode).performClick();
        waitReply();
        // Picks a code that cannot match: 111111 if the real code is 000000, otherwise 000000.
        type(vcode, R.id.edt_vcode, "000000".equals(smsCode("13900001111")) ? "111111" : "000000");
        vcode.findViewById(R.id.btn_confirm).performClick();
        waitToast("验证码错误");
        type(vcode, R.id.edt_vcode, smsCode("13900001111"));
        vcode.findViewById(R.id.btn_confirm).performClick();
        waitToast("注册成功");
        next(vcode, LoginActivity.class);

        loginWith("13900001111", "abc123", true);
        User user = MyApplication.getInstance().getUserInfo();
        assertEquals("实验小学", user.getSCHNAM());
        // The second school in the list has number 2, which registration stores along with its
        // name.
        assertEquals(2, user.getSCHNUM());
        assertEquals("二年级", user.getGRADNO());
        assertEquals("二班", user.getCLASS());
        assertEquals("李小红", user.getSTUNAM());
    }

    /** The code reaches the phone alone: the server checks the typed one when the new password is sent. */
    @Test
    public void forgotPasswordSetsANewOneWithTheTextedCode() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_fg).performClick();
        ForgotpwdActivity forgot = next(login, ForgotpwdActivity.class);
        type(forgot, R.id.edt_phone, PHONE);
        forgot.findViewById(R.id.btn_vcode).performClick();
        waitReply();
        String code = smsCode(PHONE);
        type(forgot, R.id.edt_vcode, code.equals("000000") ? "111111" : "000000");
        forgot.findViewById(R.id.btn_confirm).performClick();
        // A wrong code still leads to the reset screen; the error only shows once the new password
        // is sent.
        ResetPwdActivity wrong = next(forgot, ResetPwdActivity.class);
        type(wrong, R.id.edt_pwd, "newpass");
        type(wrong, R.id.edt_repwd, "newpass");
        wrong.findViewById(R.id.btn_confirm).performClick();
        waitToast("验证码错误");

        // A new forgot-password screen uses the same code without asking for another one, so the
        // code stays valid after the failed try.
        forgot = start(ForgotpwdActivity.class);
        type(forgot, R.id.edt_phone, PHONE);
        type(forgot, R.id.edt_vcode, code);
        forgot.findViewById(R.id.btn_confirm).performClick();
        ResetPwdActivity reset = next(forgot, ResetPwdActivity.class);
        type(reset, R.id.edt_pwd, "newpass");
        type(reset, R.id.edt_repwd, "other");
        reset.findViewById(R.id.btn_confirm).performClick();
        waitToast("两次输入的密码不一致");
        type(reset, R.id.edt_repwd, "newpass");
        reset.findViewById(R.id.btn_confirm).performClick();
        next(reset, LoginActivity.class);

        // After the reset, the old password must fail and only the new one log in.
        loginWith(PHONE, PASSWORD, false);
        loginWith(PHONE, "newpass", true);
    }
}
