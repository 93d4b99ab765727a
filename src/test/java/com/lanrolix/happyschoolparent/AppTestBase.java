package com.lanrolix.happyschoolparent;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.app.ui.activity.LoginActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.wlf.filedownloader.FileDownloader;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a fresh stand-in server for each test and points the app at it; helpers drive the
 * screens the way a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * signIn types PASSWORD for every phone, whichever account it signs in.
     */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port. getPort reports the one bound, so tests can run side by
        // side.
        server = StandInServer.start(0);
        String base = "http://127.0.0.1:" + server.getPort();
        // Set before any screen is started in the test, so each test talks to its own server.
        System.setProperty("happyschool.api.url", base + "/API/APIJZ.ashx");
        System.setProperty("happyschool.gps.url", base + "/api/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, waiting for replies from other threads, until the condition holds. */
    protected void waitUntil(BooleanSupplier condition) {
        // Fifteen seconds in total, then the test fails.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // idle() only runs tasks already posted. Replies from worker threads post later, hence
            // the loop.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                // Gives worker threads time to post before the next idle().
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the activity to start another one, checks its class and creates it. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        // peek does not consume the intent, while getNextStartedActivity below does, so the next
        // call sees the following start.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs tasks posted while the activity was being set up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Logs in through the login screen and returns the main screen. */
    protected MainActivity login() {
        return signIn(start(LoginActivity.class), PHONE);
    }

    /** Signs in on that login screen with the phone and the seed password; returns the main screen. */
    protected MainActivity signIn(LoginActivity login, String phone) {
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_pwd, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        return next(login, MainActivity.class);
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected void waitToast(String text) {
        waitUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root that shows exactly this text. */
    protected static View findText(View root, String text) {
        // Depth-first in child order, and matches only the whole text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static void click(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
    }

    /** How many status listeners the downloader holds now. */
    protected static int downloadListeners() {
        try {
            // LISTENERS is a private static field of the downloader. If it is renamed there, this
            // throws AssertionError. Tests compare the count before and after, to see that screens
            // remove their listeners.
            Field listeners = FileDownloader.class.getDeclaredField("LISTENERS");
            listeners.setAccessible(true);
            return ((Map<?, ?>) listeners.get(null)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
