/*
 * Walks the app one screen at a time. On each pass it advances the main looper until the current
 * activity records a start request, saves a capture, and builds the next activity from that
 * recorded intent. The walk ends when a screen starts nothing within its waiting limit.
 * MainActivity gets three extra captures, one after clicking each of its later tabs. A single
 * counter numbers every file, so the files sort in the order the screens were visited.
 */
package com.lanrolix.happyschoolparent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lanrolix.happyschoolparent.app.ui.activity.MainActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the host's part and no more. Starts the stand-in server, points
 * the app at it, launches SplashActivity, follows each activity the app starts and writes a PNG
 * of each screen under target/screens/. Pass -Dphone= and -Dpassword= to start with a saved
 * account, saved in the "config" preferences as LoginActivity saves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The path is relative to the working directory the test runs in.
     */
    private final File dir = new File("target/screens");
    /**
     * Incremented before each file is named, so the first capture is numbered 01.
     */
    private int count;

    @Test
    public void run() throws Exception {
        // Port 0 lets the server choose a free port, which getPort() reads back to build both
        // URLs.
        StandInServer server = StandInServer.start(0);
        String base = "http://127.0.0.1:" + server.getPort();
        // Set before SplashActivity is built, so anything that reads these properties at startup
        // sees the local base URL.
        System.setProperty("happyschool.api.url", base + "/API/APIJZ.ashx");
        System.setProperty("happyschool.gps.url", base + "/api/");
        String phone = System.getProperty("phone");
        if (phone != null) {
            // Written only when -Dphone is given. The password defaults to an empty string when
            // -Dpassword is absent.
            RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                    .putString("account", phone).putString("password", System.getProperty("password", "")).commit();
        }
        dir.mkdirs();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (activity != null) {
            Intent next = null;
            // This makes up to 100 rounds of run(100), at most ten seconds of looper time per
            // screen. The loop stops as soon as a start request is recorded.
            for (int i = 0; i < 100 && next == null; i++) {
                run(100);
                next = shadowOf(activity).getNextStartedActivity();
            }
            // The capture is taken after the wait, so it shows whatever the screen loaded in the
            // meantime.
            snap(activity, activity.getClass().getSimpleName());
            if (activity instanceof MainActivity) {
                // Each tab's file name uses the text of the first child of that tab's view group,
                // which the cast assumes is a TextView.
                for (int tab : new int[]{R.id.mian_tabpanel_2, R.id.mian_tabpanel_3, R.id.mian_tabpanel_4}) {
                    activity.findViewById(tab).performClick();
                    run(1000);
                    snap(activity, "MainActivity-" + ((android.widget.TextView) ((android.view.ViewGroup) activity.findViewById(tab)).getChildAt(0)).getText());
                }
            }
            // A null intent ends the loop. Otherwise the next activity is built with the recorded
            // intent itself, so its extras reach the new screen.
            activity = next == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
    }

    /** Runs the main looper for that long while replies come in from other threads. */
    private void run(long millis) throws InterruptedException {
        // Looper time advances in 50 ms steps, so run(1000) takes 20 steps. The real 20 ms sleep
        // between steps gives background threads time to post replies that the next step then
        // runs.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private void snap(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The window is measured EXACTLY at a fixed 720x1280 and then laid out. Without this the
        // views would have no size, because no real window ever lays them out.
        int width = 720, height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the third capture of a MainActivity screen is written as
        // 03-MainActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
