/*
 * Robolectric tests for two tabs of the main screen after a login through the real login screen:
 * the learning tab's banner and nine-entry grid, and the personal tab's rows and title-bar button.
 * Each check clicks a tab panel, finds the shown fragment by class, clicks an entry and then reads
 * the next intent the shadow recorded, comparing its component with the expected screen. The entry
 * ids or grid positions and the screen classes are paired by array index, so adding or reordering
 * an entry means changing both arrays together.
 */
package com.lanrolix.happyschoolparent;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.lanrolix.happyschoolparent.app.ui.activity.BenefitActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.BookTypeActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.ChildActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.FileDownLoadActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.InteractiveActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.LearnFragment;
import com.lanrolix.happyschoolparent.app.ui.activity.MainActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MyAccountActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MyCommentActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MyContactActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MycollectActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.MyorderActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.ScheduleActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.SettingActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.SocialPracticeActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.VotingActivity;
import com.lanrolix.happyschoolparent.app.ui.fragment.MineFragment;
import com.lanrolix.happyschoolparent.app.widget.ImageBanner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LearnAndMineTabsTest extends AppTestBase {

    /**
     * Clicking the panel switches the page; the fragment manager's fragments are then scanned and
     * the first of the wanted class is returned, or the test fails when none is attached.
     */
    private <T extends Fragment> T tab(MainActivity main, int panel, Class<T> cls) {
        main.findViewById(panel).performClick();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) return cls.cast(fragment);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Consumes the next started intent, so each call checks exactly one launch; when nothing was
     * started the null intent surfaces as a NullPointerException.
     */
    private void opens(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void learnTabOpensItsNineScreensAndShowsItsBanner() {
        MainActivity main = login();
        LearnFragment learn = tab(main, R.id.mian_tabpanel_2, LearnFragment.class);
        ImageBanner banner = learn.getView().findViewById(R.id.ib_advertise);
        // The banner is filled asynchronously, so the test waits until its adapter holds three
        // pictures.
        waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);

        GridView grid = learn.getView().findViewById(R.id.gridview);
        Class<?>[] screens = {ScheduleActivity.class, MyContactActivity.class, InteractiveActivity.class,
                SocialPracticeActivity.class, FileDownLoadActivity.class, ChildActivity.class,
                BookTypeActivity.class, VotingActivity.class, BenefitActivity.class};
        assertEquals(screens.length, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // The item view comes from the adapter itself and the position doubles as the id; each
            // click must launch the screen at the same array index.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            opens(main, screens[i]);
        }
    }

    @Test
    public void mineTabRowsAndSettingsButtonOpenTheirScreens() {
        MainActivity main = login();
        MineFragment mine = tab(main, R.id.mian_tabpanel_4, MineFragment.class);
        int[] rows = {R.id.tv_mycollect, R.id.tv_myorder, R.id.tv_myaccount, R.id.tv_mytalk};
        Class<?>[] screens = {MycollectActivity.class, MyorderActivity.class, MyAccountActivity.class, MyCommentActivity.class};
        for (int i = 0; i < rows.length; i++) {
            mine.getView().findViewById(rows[i]).performClick();
            opens(main, screens[i]);
        }
        // The version row must launch nothing; the null check holds only because every earlier
        // intent was consumed by opens.
        mine.getView().findViewById(R.id.tv_upversion).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        ViewGroup titleBar = mine.getView().findViewById(R.id.titleBar);
        // The settings button has no id here, so every ImageView child of the title bar is
        // clicked; the next launch must then be the settings screen.
        for (int i = 0; i < titleBar.getChildCount(); i++) {
            if (titleBar.getChildAt(i) instanceof ImageView) titleBar.getChildAt(i).performClick();
        }
        opens(main, SettingActivity.class);
    }
}
