/*
 * A Robolectric example that renders the feedback SDK's views to PNG files instead of asserting
 * anything. First it lays out a plain text page and takes a screenshot of it through Utils. Then
 * it replaces the content with a vertical layout of a header, a doodle view, a colour bar, a voice
 * button with a recording popup, and a button that opens the feedback dialog. A touch stroke is
 * drawn on the screenshot inside the doodle view. The window is saved, and then the dialog's
 * window after the button is clicked. Native graphics mode makes drawing produce real pixels, and
 * the qualifiers fix a 360x640 dp screen at xhdpi, which is 720x1280 px.
 */
package com.pgyersdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pgyersdk.utils.ConvertUtil;
import com.pgyersdk.utils.Utils;
import com.pgyersdk.views.FeedbackSimpleDialog;
import com.pgyersdk.views.HandwritingView;
import com.pgyersdk.views.PgyerButton;
import com.pgyersdk.views.PgyerColorPikcerBg;
import com.pgyersdk.views.PgyerRecordPopup;
import com.pgyersdk.views.PgyerVoiceButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example of the feedback SDK's views on a plain host activity: a doodle over a screenshot with
 * the colour bar, the voice button with the recording popup, and a button that opens the feedback
 * dialog. Writes target/feedback-example/views.png and dialog.png and prints their paths.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedbackExample {

    @Test
    public void show() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a page of the host app, which Utils takes a screenshot of
        TextView page = new TextView(activity);
        page.setText("我的应用\n\n今天的作业：语文第三课，数学练习册第12页");
        page.setTextSize(18);
        page.setTextColor(Color.WHITE);
        page.setBackgroundColor(Color.parseColor("#2196f3"));
        activity.setContentView(page);
        // Runs pending main-looper work so that the page is laid out before the screenshot is
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        // The returned string is a file path, which is decoded into the doodle's picture further
        // down.
        String shot = Utils.getInstance().takeScreenShot(activity);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView header = new TextView(activity);
        header.setText("意见反馈示例：在截图上涂鸦，录一段语音");
        header.setTextSize(16);
        header.setTextColor(Color.BLACK);
        root.addView(header);
        HandwritingView handwriting = new HandwritingView(activity);
        // -1 is MATCH_PARENT, so the doodle spans the full width at a height of 240 dp.
        root.addView(handwriting, new LinearLayout.LayoutParams(-1, dp(activity, 240)));

        PgyerColorPikcerBg colors = new PgyerColorPikcerBg(activity, Color.parseColor("#333333"));
        for (String color : new String[] {"#ff0000", "#2196f3", "#4caf50", "#ffeb3b", "#000000"}) {
            View swatch = new View(activity);
            swatch.setBackgroundColor(Color.parseColor(color));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(activity, 30), dp(activity, 30));
            params.setMargins(dp(activity, 20), dp(activity, 5), 0, dp(activity, 10));
            colors.addView(swatch, params);
        }
        root.addView(colors, new LinearLayout.LayoutParams(-1, dp(activity, 50)));

        LinearLayout voiceRow = new LinearLayout(activity);
        PgyerVoiceButton voice = new PgyerVoiceButton(activity);
        voice.setText("8\"");
        // The level count; FeedbackViewsTest shows the button drawing more dark marks as the count
        // rises from zero to three.
        voice.refresh(2);
        LinearLayout.LayoutParams voiceParams = new LinearLayout.LayoutParams(dp(activity, 140), dp(activity, 44));
        voiceParams.setMargins(dp(activity, 10), dp(activity, 10), dp(activity, 30), 0);
        voiceRow.addView(voice, voiceParams);
        PgyerRecordPopup popup = new PgyerRecordPopup(activity);
        // Sets the popup's two drawing inputs; FeedbackViewsTest shows that both change what it
        // draws.
        popup.notifyInvalidate(5, 10);
        voiceRow.addView(popup, new LinearLayout.LayoutParams(dp(activity, 140), dp(activity, 140)));
        root.addView(voiceRow);

        PgyerButton open = new PgyerButton(activity);
        open.setText("打开反馈");
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FeedbackSimpleDialog(activity).show();
            }
        });
        root.addView(open);
        activity.setContentView(root);
        // The new content must be laid out before the doodle view can take touches and a picture.
        shadowOf(Looper.getMainLooper()).idle();

        // the doodle's picture is the screenshot, with a stroke drawn by touch
        handwriting.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(shot)));
        // A down at (60, 140) then a move to (600, 380) in the view's pixels draws one straight
        // stroke.
        handwriting.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 140, 0));
        handwriting.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 600, 380, 0));
        handwriting.invalidate();

        File dir = new File("target/feedback-example");
        // Creates the output folder under the working directory if it is missing.
        dir.mkdirs();
        System.out.println("example: " + save(activity.getWindow().getDecorView(), new File(dir, "views.png")));
        // The click shows the dialog. Idling lets it attach a window before its decor view is
        // read.
        open.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        System.out.println("example: " + save(dialog, new File(dir, "dialog.png")));
    }

    private static int dp(Activity activity, float dp) {
        return ConvertUtil.dip2px(activity, dp);
    }

    private static String save(View view, File file) throws Exception {
        // The view is measured at exactly the screen width and at most the screen height, so
        // content taller than the screen is cut off.
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The bitmap takes the laid-out size, which for the window is at most 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }
}
