/*
 * Robolectric tests that drive the profile and wallet screens the way a user would: settings and
 * logout, viewing and editing personal info, setting the avatar from the album or the camera
 * through a crop step and an upload, changing the password, and the account's balance, records,
 * recharge and withdrawal. Each test logs in, opens screens, taps views found by their text, and
 * waits for toasts or for the next activity. It then checks both what the screen shows and the
 * rows the stub server keeps in server.store. The user row is read and written through userRow(),
 * so a test can set profile fields or the balance before or during a flow.
 */
package com.lanrolix.happyschoolparent;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanrolix.happyschoolparent.app.model.Account;
import com.lanrolix.happyschoolparent.app.ui.activity.EditMyInfoActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.FixPwdActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.LoginActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MainActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MyAccountActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MyInfoActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.RechargeActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.SettingActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.SplashActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.WithdrawActivity;
import com.lanrolix.happyschoolparent.app.ui.adapter.BaseListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestBase {

    /** The screen's views, after a frame has laid them out (list rows exist only then). */
    private View root(Activity a) {
        idleFor(100);
        return a.getWindow().getDecorView();
    }

    /**
     * Finds the test account's row in the stub server's users table by its PHONE column; tests put
     * values into this row and expect the server's later answers to carry them.
     */
    private JSONObject userRow() {
        return server.store.find("users", "PHONE", PHONE);
    }

    @Test
    public void settingsOpenInfoAndPasswordAndLogOutToLogin() {
        // The main screen is kept so the test can check that logging out finished it as well.
        MainActivity main = login();
        SettingActivity setting = start(SettingActivity.class);
        // Each menu item is tapped on the same settings screen, which stays open while the info
        // and password screens are started from it.
        click(root(setting), "个人信息");
        next(setting, MyInfoActivity.class);
        click(root(setting), "修改密码");
        next(setting, FixPwdActivity.class);
        click(root(setting), "退出登录");
        next(setting, LoginActivity.class);
        // Logging out has to finish both the main and settings screens, not just open the login
        // screen on top of them.
        assertTrue(main.isFinishing() && setting.isFinishing());
        // The server marks the user offline and the saved "account" preference is cleared, so
        // nothing remains to log in with automatically.
        assertEquals("离线", userRow().getString("LGSTATUS"));
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .getString("account", null));
        // With no saved account, the splash screen goes to login once 2000 ms of scheduler time
        // have passed.
        SplashActivity splash = start(SplashActivity.class);
        idleFor(2000);
        next(splash, LoginActivity.class);
    }

    @Test
    public void myInfoShowsTheProfileAndEditOpensTheEditor() {
        // fluentPut returns the row, so the puts chain; the bank and IMEI are set before login so
        // the info screen shows them.
        userRow().fluentPut("BANK", "工商银行").put("IMEI", "861234567890123");
        login();
        MyInfoActivity info = start(MyInfoActivity.class);
        // School, grade, class and email come from the seeded user row; the bank and IMEI come
        // from the puts above.
        assertEquals("阳光小学", text(info, R.id.tv_school));
        assertEquals("一年级", text(info, R.id.tv_gradle));
        assertEquals("一班", text(info, R.id.tv_banji));
        assertEquals(PHONE, text(info, R.id.tv_phone));
        assertEquals("demo@example.com", text(info, R.id.tv_email));
        assertEquals("工商银行", text(info, R.id.tv_cardbk));
        assertEquals("861234567890123", text(info, R.id.tv_imei));
        click(root(info), "编辑");
        next(info, EditMyInfoActivity.class);
    }

    @Test
    public void editMyInfoChecksRequiredFieldsThenSavesForTheNextLogin() {
        login();
        EditMyInfoActivity edit = start(EditMyInfoActivity.class);
        // The grade field is shown but not editable in the editor.
        assertFalse(edit.findViewById(R.id.edt_grade).isEnabled());
        // Saving an empty form reports only the first missing field, so the checks run bank, then
        // card number, then home address, and the test fills them in that order.
        click(root(edit), "保存");
        waitToast("请输入开户银行");
        type(edit, R.id.edt_cardbk, "工商银行");
        click(root(edit), "保存");
        waitToast("请输入银行卡号");
        type(edit, R.id.edt_cardnb, "6222000011112222");
        click(root(edit), "保存");
        waitToast("请输入家庭住址");
        type(edit, R.id.edt_homeaddress, "幸福路1号");
        type(edit, R.id.edt_imei, "861234567890123");
        click(root(edit), "保存");
        // A successful save finishes the editor and updates the user info the app holds in memory.
        waitUntil(edit::isFinishing);
        assertEquals("幸福路1号", MyApplication.getInstance().getUserInfo().getADRESS());

        // Logging in again reloads the profile from the server, which shows the edits were stored
        // there and not only in memory.
        login();
        MyInfoActivity info = start(MyInfoActivity.class);
        assertEquals("6222000011112222", text(info, R.id.tv_cardnb));
        assertEquals("幸福路1号", text(info, R.id.tv_homeaddress));
        assertEquals("861234567890123", text(info, R.id.tv_imei));
        // Once a bank has been saved, a new editor shows the bank field disabled.
        assertFalse(start(EditMyInfoActivity.class).findViewById(R.id.edt_cardbk).isEnabled());
    }

    /**
     * Writes a solid-colour w by h JPEG at quality 90, creating the parent folder first, and
     * returns the same file so it can be wrapped in a Uri at once.
     */
    private static File image(File file, int w, int h, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Waits until the activity has queued a start-for-result, then takes it off the queue (peek
     * leaves it there, get removes it), so the next call sees the following request.
     */
    private ShadowActivity.IntentForResult requested(Activity a) {
        waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /**
     * Tapping the avatar shows a chooser dialog; in these tests the neutral button leads to an
     * album pick and the positive button to the camera.
     */
    private void choose(EditMyInfoActivity edit, int button) {
        edit.findViewById(R.id.cv_head).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /** Plays the crop activity: writes a 150x150 picture where asked, then checks the upload. */
    private void cropAndUpload(EditMyInfoActivity edit, Uri source) throws IOException {
        // The crop request is sent inside a chooser, so the real crop intent is read from the
        // chooser's EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = requested(edit);
        Intent crop = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(source, crop.getData());
        // The picture is written at the Uri the crop intent gives as "output", because the result
        // below carries no data.
        image(new File(((Uri) crop.getParcelableExtra("output")).getPath()), 150, 150, 0xff3366cc);
        shadowOf(edit).receiveResult(chooser.intent, Activity.RESULT_OK, null); // the picture went to "output"
        // The upload runs asynchronously; the user image URL stays empty until the server has
        // answered.
        waitUntil(() -> !edit.getUserInfo().getUserImg().isEmpty());
        String url = edit.getUserInfo().getUserImg();
        // The URL must end with /files/ followed by the file name the server stored in the user
        // row, which ties the screen to the stored upload.
        assertTrue(url.endsWith("/files/" + userRow().getString("userImg")));
        // Reading at least one byte from the URL shows the uploaded file can be downloaded.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.read(new byte[100]) > 0);
        }
        ImageView head = edit.findViewById(R.id.cv_head);
        // A width of 150 shows that the avatar displays the cropped picture, not the 400 by 300
        // source.
        assertEquals(150, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
    }

    /** Native graphics, as the start command draws: decoding the picked file needs java.io opened (pom's argLine). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoFromTheAlbumIsCroppedUploadedAndShown() throws IOException {
        login();
        // Mounted storage and the write permission are set up so tapping the avatar reaches the
        // chooser dialog.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditMyInfoActivity edit = start(EditMyInfoActivity.class);
        choose(edit, AlertDialog.BUTTON_NEUTRAL);
        ShadowActivity.IntentForResult pick = requested(edit);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The queue is cleared so the check below cannot pass on the pick request itself.
        shadowOf(edit).clearNextStartedActivities();
        // A cancelled result, and then an OK result with no data, must both be ignored: neither
        // may start a crop.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_CANCELED, new Intent());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertNull(shadowOf(edit).peekNextStartedActivityForResult());
        // A 400 by 300 picture in the cache folder plays the file the user picked.
        Uri picked = Uri.fromFile(image(new File(edit.getCacheDir(), "pick.jpg"), 400, 300, 0xffcc3333));
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        cropAndUpload(edit, picked);
    }

    @Test
    public void photoNeedsAnSdCardAndTheCameraPermissionThenUsesTheShot() throws IOException {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditMyInfoActivity edit = start(EditMyInfoActivity.class);
        // Storage is removed after the editor has started, so the tap is refused with a toast
        // instead of showing the chooser.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        edit.findViewById(R.id.cv_head).performClick();
        waitToast("SDCARD不存在！");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With storage mounted but no CAMERA permission, choosing the camera is refused with a
        // toast.
        choose(edit, AlertDialog.BUTTON_POSITIVE);
        waitToast("请打开相机权限！");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        choose(edit, AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult shot = requested(edit);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera request names where the shot should be written; the test writes a 400 by 300
        // picture there and expects the crop to start from that same Uri.
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        image(new File(out.getPath()), 400, 300, 0xff33cc33);
        shadowOf(edit).receiveResult(shot.intent, Activity.RESULT_OK, null);
        cropAndUpload(edit, out);
    }

    @Test
    public void changePasswordChecksTheFormAndOnlyTheNewOneLogsIn() {
        MainActivity main = login();
        FixPwdActivity fix = start(FixPwdActivity.class);
        View ok = fix.findViewById(R.id.btn_confirm);
        // The form checks run in this order: old password, new password, repeat, then whether the
        // two match; only after that does the server check the old password.
        ok.performClick();
        waitToast("请输入原密码");
        type(fix, R.id.edt_oldpwd, "wrong");
        ok.performClick();
        waitToast("请输入新密码");
        type(fix, R.id.edt_pwd, "654321");
        ok.performClick();
        waitToast("请再次输入新密码");
        type(fix, R.id.edt_repwd, "654320");
        ok.performClick();
        waitToast("两次输入的密码不一致");
        type(fix, R.id.edt_repwd, "654321");
        ok.performClick();
        waitToast("原密码错误");
        type(fix, R.id.edt_oldpwd, PASSWORD);
        ok.performClick();
        // A successful change sends the user back to login and finishes the main screen, so the
        // session must start again.
        LoginActivity login = next(fix, LoginActivity.class);
        assertTrue(main.isFinishing());
        // The old password must now be rejected and only the new one accepted.
        type(login, R.id.edt_phone, PHONE);
        type(login, R.id.edt_pwd, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitToast("手机号或密码错误");
        type(login, R.id.edt_pwd, "654321");
        login.findViewById(R.id.btn_login).performClick();
        next(login, MainActivity.class);
    }

    /**
     * The list is wrapped in a HeaderViewListAdapter because of its header and footer views, so
     * the records are read from the wrapped BaseListAdapter's own list.
     */
    @SuppressWarnings("unchecked")
    private static List<Account> records(MyAccountActivity account) {
        ListView list = account.findViewById(R.id.listview);
        return ((BaseListAdapter<Account>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getList();
    }

    @Test
    public void myAccountShowsTheBalanceAndPagesTheRecords() {
        login();
        MyAccountActivity account = start(MyAccountActivity.class);
        // The first page holds 10 records.
        waitUntil(() -> records(account).size() == 10);
        assertEquals("100", text(account, R.id.tv_money));
        assertEquals(PHONE, text(account, R.id.tv_phone));
        ListView list = account.findViewById(R.id.listview);
        // Row 0 is built straight from the wrapped adapter, so its texts can be read without the
        // list laying it out.
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("2017-03-30 12:00:00", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("支付宝", ((TextView) row.findViewById(R.id.tv_what)).getText().toString());
        assertEquals("张小明", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The amount is shown as a double, so a stored 20 reads "20.0".
        assertEquals("20.0", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        // Scrolls to the end so the footer row is laid out and can be found by its text when
        // root() idles a frame.
        list.setSelectionFromTop(list.getCount() - 2, 0);
        click(root(account), "加载更多");
        // Loading more appends the second page, which holds a single record whose amount is 150.
        waitUntil(() -> records(account).size() == 11);
        assertEquals(150.0, records(account).get(10).getAMOUNT(), 0);
    }

    @Test
    public void rechargeOnlyChargesWithAlipayAndTheUnpaidChargeKeepsTheBalance() {
        login();
        MyAccountActivity account = start(MyAccountActivity.class);
        click(root(account), "充值");
        RechargeActivity recharge = next(account, RechargeActivity.class);
        View root = root(recharge);
        click(root, "提交");
        waitToast("请输入金额");
        type(recharge, R.id.edt_money, "50");
        click(root, "提交");
        waitToast("请选择支付方式");
        click(root, "微信");
        click(root, "提交");
        waitToast("暂时只支持支付宝充值");
        // Resetting toasts lets the next wait see a new toast with the same text instead of the
        // one already shown.
        ShadowToast.reset();
        click(root, "银联");
        // The payment boxes act as a single choice: picking UnionPay unchecks WeChat.
        assertFalse(((CheckBox) recharge.findViewById(R.id.cb_wx)).isChecked());
        click(root, "提交");
        waitToast("暂时只支持支付宝充值");
        // Neither refused method created a charge on the server.
        assertTrue(server.store.rows("charges").isEmpty());
        click(root, "支付宝");
        click(root, "提交");
        // Alipay creates a pending charge of 50 even though payment is not completed, and the
        // balance stays at 100 because nothing was paid.
        waitToast("支付未完成");
        JSONObject charge = server.store.rows("charges").get(0);
        assertEquals("待支付", charge.getString("STATUS"));
        assertEquals("50", charge.getString("AMOUNT"));
        assertEquals("100", userRow().getString("AMOUNT"));
    }

    @Test
    public void withdrawRefusesMoreThanTheBalanceThenRecordsIt() {
        login();
        // Built through a controller rather than start() so the screen can be paused and resumed
        // later, which reloads its data.
        ActivityController<MyAccountActivity> controller = Robolectric.buildActivity(MyAccountActivity.class).setup();
        MyAccountActivity account = controller.get();
        waitUntil(() -> records(account).size() == 10);
        click(root(account), "提现");
        WithdrawActivity withdraw = next(account, WithdrawActivity.class);
        // 150 is more than the balance of 100 shown, so the screen refuses it before asking the
        // server.
        type(withdraw, R.id.et_money, "150");
        click(root(withdraw), "提交");
        waitToast("已超出最大可提现金额！");
        // Spent elsewhere meanwhile: the server checks its own balance.
        userRow().put("AMOUNT", "20");
        // 30 passes the screen's check against the 100 it still shows, but the server compares it
        // with the 20 now in its row.
        type(withdraw, R.id.et_money, "30");
        click(root(withdraw), "提交");
        waitToast("余额不足");
        userRow().put("AMOUNT", "100");
        // A payout method is chosen before the final submit.
        click(root(withdraw), "支付宝");
        click(root(withdraw), "提交");
        waitToast("申请成功");
        assertTrue(withdraw.isFinishing());
        // Pausing and resuming the account screen makes it fetch the balance and records again.
        controller.pause().resume();
        // 100 minus 30 leaves 70, and the new withdrawal is the first record in the list.
        waitUntil(() -> "70".equals(text(account, R.id.tv_money)) && records(account).get(0).getAMOUNT() == 30);
        assertEquals("支付宝", records(account).get(0).getMODE());
        // The moves table held 11 rows before this withdrawal and gains one.
        assertEquals(11 + 1, server.store.rows("moves").size());
    }
}
