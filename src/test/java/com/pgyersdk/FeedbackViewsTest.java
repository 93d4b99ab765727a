/*
 * Robolectric tests, in native graphics mode, for the feedback SDK's views and helpers, mostly
 * checked through the pixels of rendered bitmaps. render measures and lays out a view at an exact
 * size and draws it into a new bitmap. stroke sends a down, a move and an up, and renders between
 * the move and the up. countPixels counts opaque light or dark pixels so that two drawings can be
 * compared by amount. Other tests cover the dialog's layout in each orientation, e-mail checks,
 * size formatting, permission checks and stored preferences.
 */
package com.pgyersdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pgyersdk.utils.FileUtils;
import com.pgyersdk.utils.PrefsUtil;
import com.pgyersdk.utils.SharedPreferenesManager;
import com.pgyersdk.utils.Utils;
import com.pgyersdk.views.FeedbackSimpleDialog;
import com.pgyersdk.views.HandwritingView;
import com.pgyersdk.views.PgyerRecordPopup;
import com.pgyersdk.views.PgyerVoiceButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackViewsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own host activity.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void feedbackDialogOpensInPortraitAndLandscapeWithoutTitle() {
        for (String orientation : new String[] {"port", "land"}) {
            // The qualifier is set before the activity is built, so the dialog is laid out for
            // that orientation.
            RuntimeEnvironment.setQualifiers(orientation);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FeedbackSimpleDialog dialog = new FeedbackSimpleDialog(activity);
            dialog.show();
            assertTrue(dialog.isShowing());
            assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
            // The dialog's own layout is the first child of the window's content frame.
            LinearLayout content = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(LinearLayout.VERTICAL, content.getOrientation());
            TextView title = (TextView) content.getChildAt(0);
            assertEquals(View.GONE, title.getVisibility());
            // portrait stacks the e-mail box under the title; landscape puts it in a row with the button
            View second = content.getChildAt(1);
            // In portrait the second child is the e-mail EditText; in landscape it is something
            // else.
            assertEquals(orientation.equals("port"), second instanceof EditText);
            dialog.dismiss();
        }
    }

    @Test
    public void handwritingDrawsClearsAndSaves() throws Exception {
        HandwritingView view = new HandwritingView(host);
        Bitmap white = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // A white 100x100 picture, so any pixel the stroke misses stays Color.WHITE.
        white.eraseColor(Color.WHITE);
        view.setImageBitmap(white);
        render(view, 100, 100);
        stroke(view, 10, 50, 90, 50);
        // A horizontal stroke along y = 50 turns (50, 50) red and leaves (50, 20) white.
        assertEquals(Color.RED, view.saveImage().getPixel(50, 50));
        assertEquals(Color.WHITE, view.saveImage().getPixel(50, 20));

        File file = new File(FileUtils.getInstance().getStorePicFile(host));
        FileOutputStream out = new FileOutputStream(file);
        view.saveImage().compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Writing the saved image as PNG and decoding it again keeps the stroke pixel red.
        assertEquals(Color.RED, BitmapFactory.decodeStream(new FileInputStream(file)).getPixel(50, 50));

        // clearing twice, then a new stroke: only the new stroke remains
        view.clear();
        assertEquals(Color.WHITE, view.saveImage().getPixel(50, 50));
        // Clearing an already clear view leaves it usable for the next stroke.
        view.clear();
        stroke(view, 50, 10, 50, 90);
        assertEquals(Color.RED, view.saveImage().getPixel(50, 20));
        // The vertical stroke along x = 50 colours (50, 20), while (20, 50), on the cleared
        // horizontal line, stays white.
        assertEquals(Color.WHITE, view.saveImage().getPixel(20, 50));
    }

    @Test
    public void voiceButtonAndRecordPopupDrawLevelsAndCountdown() {
        PgyerVoiceButton button = new PgyerVoiceButton(host);
        // Starting at -1 lets the first pass, with count 0, pass the "more than before" check with
        // zero dark pixels.
        int last = -1;
        for (int count = 0; count <= 4; count++) {
            button.refresh(count);
            int dark = countPixels(render(button, 300, 120), false);
            if (count == 0) assertEquals(0, dark);
            // With count 4 the button draws the same number of dark pixels as with count 3.
            if (count == 4) assertEquals(last, dark); // more than three draws as three
            else assertTrue(dark > last);
            last = dark;
        }

        PgyerRecordPopup popup = new PgyerRecordPopup(host);
        last = -1;
        for (int count = 0; count <= 7; count++) {
            popup.notifyInvalidate(count, 10);
            int light = countPixels(render(popup, 200, 200), true);
            // Each step from 0 to 7 draws strictly more light pixels than the step before.
            assertTrue(light > last);
            last = light;
        }
        // Rendered with the last count, 7, and the earlier second value, 10.
        Bitmap microphone = render(popup, 200, 200);
        popup.notifyInvalidate(-1, 5);
        Bitmap five = render(popup, 200, 200);
        // The pixel at (23, 25) is light in this drawing but dark once the count is -1 with 5.
        assertTrue(Color.red(microphone.getPixel(23, 25)) > 0xc0);
        assertTrue(Color.red(five.getPixel(23, 25)) < 0x80);
        popup.notifyInvalidate(-1, 9);
        // With the count still -1, changing the second value from 5 to 9 changes the drawing.
        assertFalse(five.sameAs(render(popup, 200, 200)));
        popup.notifyInvalidate(-1, -3);
        Bitmap negative = render(popup, 200, 200);
        popup.notifyInvalidate(-1, 0);
        // A second value of -3 draws exactly the same as 0.
        assertTrue(negative.sameAs(render(popup, 200, 200)));
    }

    @Test
    public void utilsAndPreferences() {
        assertTrue(Utils.isEmail("li.ming@example.com"));
        // A bracketed IP literal after the @ is accepted as a domain.
        assertTrue(Utils.isEmail("li_ming@[192.168.0.1]"));
        assertFalse(Utils.isEmail("li.ming@example"));
        assertFalse(Utils.isEmail("@example.com"));
        assertFalse(Utils.isEmail("li ming@example.com"));

        Utils utils = Utils.getInstance();
        // Sizes step by 1000, not 1024: 2500000 gives "2.5MB", where dividing by 1024 twice would
        // give 2.4.
        assertEquals("999.0B", utils.formatSize(999));
        assertEquals("1.5KB", utils.formatSize(1500));
        assertEquals("2.5MB", utils.formatSize(2500000));
        assertEquals("3.0GB", utils.formatSize(3000000000L));
        // The input counts kHz: 800 stays "800.0KHz", 1500 becomes "1.5MHz", and 1800000 becomes
        // "1.8GHz".
        assertEquals("800.0KHz", utils.formatCpuSize(800));
        assertEquals("1.5MHz", utils.formatCpuSize(1500));
        assertEquals("1.8GHz", utils.formatCpuSize(1800000));

        // In this test environment INTERNET reports as granted and RECORD_AUDIO does not.
        assertTrue(utils.checkPermission(host, Manifest.permission.INTERNET));
        assertFalse(utils.checkPermission(host, Manifest.permission.RECORD_AUDIO));

        // A key that was never saved reads back as an empty string.
        assertEquals("", SharedPreferenesManager.getValaueByKey(host, SharedPreferenesManager.APPID));
        SharedPreferenesManager.saveValueByKey(host, SharedPreferenesManager.SELFMAIL, "li.ming@example.com");
        // A value saved through the overload without a Context can be read back through the host.
        SharedPreferenesManager.saveValueByKey(SharedPreferenesManager.VOICETIME, "12");
        assertEquals("li.ming@example.com", SharedPreferenesManager.getValaueByKey(host, SharedPreferenesManager.SELFMAIL));
        assertEquals("12", SharedPreferenesManager.getValaueByKey(host, SharedPreferenesManager.VOICETIME));

        SharedPreferences prefs = host.getSharedPreferences("pgyer_test", Context.MODE_PRIVATE);
        // The change can be read straight after applyChanges returns.
        PrefsUtil.applyChanges(prefs.edit().putString("k", "v"));
        assertEquals("v", prefs.getString("k", null));
    }

    private static void stroke(View view, float x1, float y1, float x2, float y2) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        // The render uses the view's current size, so the view must already be laid out, or
        // createBitmap throws on a zero width.
        render(view, view.getWidth(), view.getHeight());
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private static Bitmap render(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Opaque pixels that are light (white-ish) or dark (grey or darker). */
    private static int countPixels(Bitmap bitmap, boolean light) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int n = 0;
        for (int p : pixels) {
            // Pixels need alpha above 0x80. Only the red channel decides light or dark, so pure
            // red counts as light, and a pixel with red exactly 0xc0 counts as neither.
            if (Color.alpha(p) > 0x80 && (light ? Color.red(p) > 0xc0 : Color.red(p) < 0xc0)) n++;
        }
        return n;
    }
}
