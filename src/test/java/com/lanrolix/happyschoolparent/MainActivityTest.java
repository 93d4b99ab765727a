/*
 * Checks the main screen after login: it starts the background service, clicks on tab panels and
 * direct page changes keep the pager page and the tab text colors in step, the home tab loads its
 * banner and embeds a conversation list, and the back key is consumed without finishing the
 * activity.
 */
package com.lanrolix.happyschoolparent;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.app.ui.activity.MainActivity;
import com.lanrolix.happyschoolparent.app.ui.fragment.MainFragment;
import com.lanrolix.happyschoolparent.app.widget.ImageBanner;
import com.lanrolix.happyschoolparent.server.MyService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /**
     * Resolves a color resource through the application so tab text colors compare as plain ints.
     */
    private int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    @Test
    public void mainScreenSwitchesTabsShowsHomeAndRunsTheService() {
        MainActivity main = login();
        // The first service started on the application must be MyService.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());

        ViewPager pager = main.findViewById(R.id.viewPager);
        TextView home = main.findViewById(R.id.mian_tab_1);
        TextView mine = main.findViewById(R.id.mian_tab_4);
        assertEquals(color(R.color.tab_text_pre), home.getCurrentTextColor());
        main.findViewById(R.id.mian_tabpanel_2).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(color(R.color.tab_text_nor), home.getCurrentTextColor());
        assertEquals(color(R.color.tab_text_pre), ((TextView) main.findViewById(R.id.mian_tab_2)).getCurrentTextColor());
        // Setting the pager directly, without a click, checks that a page change alone recolors
        // the tabs.
        pager.setCurrentItem(3);
        assertEquals(color(R.color.tab_text_pre), mine.getCurrentTextColor());
        main.findViewById(R.id.mian_tabpanel_1).performClick();
        assertEquals(0, pager.getCurrentItem());

        // Takes the first fragment in the manager's list as the home tab.
        MainFragment homeTab = (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
        ImageBanner banner = homeTab.getView().findViewById(R.id.ib_advertise);
        // The banner loads asynchronously; the home tab is expected to show two pictures.
        waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        // The list may sit deeper under the container, so a recursive search finds it.
        assertNotNull(findListView(homeTab.getView().findViewById(R.id.ly_conversation)));

        // Back must be handled (true) while the activity keeps running.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());
    }

    /**
     * Depth-first search in child order; returns the first ListView found, or null when the
     * subtree has none.
     */
    private static ListView findListView(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findListView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
