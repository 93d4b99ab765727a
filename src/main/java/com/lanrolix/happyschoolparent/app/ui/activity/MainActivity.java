/*
 * Hosts the app's four main tabs in a ViewPager with a custom bottom bar, and starts MyService on
 * creation. onCreate builds the views, then the pager, then highlights tab 0, so setTabStyle finds
 * the tab lists already filled. Tab taps in onClick and page swipes both end in setTabStyle, which
 * repaints every tab label as selected or normal by its index. Back moves the task to the
 * background. onDestroy clears a leftover conflict dialog builder and unregisters the receivers.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.lanrolix.happyschoolparent.app.ui.fragment.ExampleFragment;
import com.lanrolix.happyschoolparent.app.ui.fragment.MainFragment;
import com.lanrolix.happyschoolparent.app.ui.fragment.MineFragment;
import com.lanrolix.happyschoolparent.server.MyService;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    protected static final String TAG = "MainActivity";
    // 未读消息textview
    private TextView unreadLabel;
    // 各个tab页面
    private Fragment conversationListFragment;
    private Fragment discoverFragment;
    private Fragment learnFragment;
    private Fragment mineFragment;
    private RelativeLayout mian_tabpanel_1;
    private LinearLayout mian_tabpanel_2;
    private LinearLayout mian_tabpanel_3, mian_tabpanel_4;
    private ViewPager viewPager;
    /**
     * Page order here defines the tab indexes: 0 is MainFragment, 1 LearnFragment, 2 the discover
     * ExampleFragment and 3 MineFragment. tab_press, tab_normal and txtTTabs are indexed by the
     * same positions.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;
    private List<TextView> txtTTabs;// 底部导航栏Main_Tab
    private List<View> tabViews;// 底部导航栏Main_Tab

    /**
     * Index of the tab last chosen by a tap; swipes update the highlight but not this field.
     */
    private int currentTabIndex;
    private int index;


    private BroadcastReceiver internalDebugReceiver;
    private BroadcastReceiver broadcastReceiver;
    private LocalBroadcastManager broadcastManager;

    private boolean isConflictDialogShow;
    private boolean isAccountRemovedDialogShow;
    private android.app.AlertDialog.Builder conflictBuilder;
    private android.app.AlertDialog.Builder accountRemovedBuilder;
    /**
     * Set once the conflict dialog is shown, and saved in onSaveInstanceState under isConflict.
     */
    public boolean isConflict = false;

    /**
     * 当前账号被删除
     */
    private boolean isCurrentAccountRemoved = false;
    /**
     * Selected icons per tab. This array must stay as long as fragmentList, since setTabStyle
     * indexes it by pager position.
     */
    private int[] tab_press = {R.drawable.homepage_tab_pressed,
            R.drawable.sw_tab_pressed, R.drawable.find_tab_pressed,
            R.drawable.my_tab_pressed};
    private int[] tab_normal = {R.drawable.homepage_tab_normal,
            R.drawable.sw_tab_normal, R.drawable.find_tab_normal,
            R.drawable.my_tab_normal};


    public boolean getCurrentAccountRemoved() {
        return isCurrentAccountRemoved;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("mainactivity", "mainactivity oncreate");
        setContentView(R.layout.em_activity_main);
        initView();
        initViewPager();
        if (getIntent().getBooleanExtra("conflict", false)
                && !isConflictDialogShow) {
        } else if (getIntent().getBooleanExtra("account_removed", false)
                && !isAccountRemovedDialogShow) {
        }
        setTabStyle(0);
        startService(new Intent(this, MyService.class));
    }

    private void initView() {
        viewPager = getView(R.id.viewPager);
        unreadLabel = (TextView) findViewById(R.id.unread_msg_number);
        mian_tabpanel_1 = getView(R.id.mian_tabpanel_1);
        mian_tabpanel_2 = getView(R.id.mian_tabpanel_2);
        mian_tabpanel_3 = getView(R.id.mian_tabpanel_3);
        mian_tabpanel_4 = getView(R.id.mian_tabpanel_4);
        tabViews = new ArrayList<>();
        tabViews.add(mian_tabpanel_1);
        tabViews.add(mian_tabpanel_2);
        tabViews.add(mian_tabpanel_3);
        tabViews.add(mian_tabpanel_4);
        mian_tabpanel_1.setOnClickListener(this);
        mian_tabpanel_2.setOnClickListener(this);
        mian_tabpanel_3.setOnClickListener(this);
        mian_tabpanel_4.setOnClickListener(this);

        txtTTabs = new ArrayList<>();
        // Added in the same order as the panels, so txtTTabs.get(i) is the label of panel i.
        txtTTabs.add((TextView) findViewById(R.id.mian_tab_1));
        txtTTabs.add((TextView) findViewById(R.id.mian_tab_2));
        txtTTabs.add((TextView) findViewById(R.id.mian_tab_3));
        txtTTabs.add((TextView) findViewById(R.id.mian_tab_4));
    }

    /**
     * on tab clicked
     */
    @Override
    public void onClick(View view) {
        // Maps each panel id to its pager index. An id that is not listed leaves index at its
        // previous value, so the current tab is simply selected again.
        switch (view.getId()) {
            case R.id.mian_tabpanel_1:
                index = 0;
                break;
            case R.id.mian_tabpanel_2:
                index = 1;
                break;
            case R.id.mian_tabpanel_3:
                index = 2;
                break;
            case R.id.mian_tabpanel_4:
                index = 3;
                break;
        }
        // Passing false switches pages without the scroll animation.
        viewPager.setCurrentItem(index, false);
        currentTabIndex = index;
        setTabStyle(currentTabIndex);
    }

    private void initViewPager() {
        conversationListFragment = new MainFragment();
        discoverFragment = ExampleFragment.newInstance("发现");
        learnFragment = new LearnFragment();
        mineFragment = new MineFragment();
        // The list order, not the field names, decides which page each tab shows; for example, the
        // second tab shows learnFragment.
        fragmentList.add(conversationListFragment);
        fragmentList.add(learnFragment);
        fragmentList.add(discoverFragment);
        fragmentList.add(mineFragment);

        // The adapter reads fragmentList live, so its count and items follow the list.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        };
        viewPager.setAdapter(mAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setTabStyle(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit equal to the page count keeps every page's fragment alive, so switching tabs
        // never recreates them or repeats their requests.
        viewPager.setOffscreenPageLimit(fragmentList.size());
    }

    /**
     * Loops over every page index. The selected index gets the pressed icon and the tab_text_pre
     * colour, and the rest get the normal icon and tab_text_nor. For example, with selected set to
     * 1, labels 0, 2 and 3 show normal icons and label 1 shows the pressed one.
     */
    public void setTabStyle(int selected) {
        for (int i = 0; i < fragmentList.size(); i++) {
            if (selected == i) {
                txtTTabs.get(i).setTextColor(getResources().getColor(R.color.white));// 白色
                txtTTabs.get(i).setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        tab_press[i], 0, 0);
                txtTTabs.get(i).setTextColor(
                        getResources().getColor(R.color.tab_text_pre));
            } else {
                txtTTabs.get(i).setTextColor(getResources().getColor(R.color.white));// 白色
                txtTTabs.get(i).setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        tab_normal[i], 0, 0);
                txtTTabs.get(i).setTextColor(
                        getResources().getColor(R.color.tab_text_nor));
            }
        }
    }

    public void updateUnreadAddressLable() {

    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both flags are written before the superclass call adds the view state to the same
        // bundle.
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean("account_removed", isCurrentAccountRemoved);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back moves the whole task to the background instead of finishing, so the main screen
        // survives and reopens in place; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 显示帐号在别处登录dialog
     */
    private void showConflictDialog() {
        isConflictDialogShow = true;
        String st = getResources().getString(R.string.Logoff_notification);
        // Skips the dialog when the activity is already finishing, since showing a window at that
        // point can fail.
        if (!MainActivity.this.isFinishing()) {
            try {
                if (conflictBuilder == null)
                    conflictBuilder = new android.app.AlertDialog.Builder(this);
                conflictBuilder.setTitle(st);
                conflictBuilder.setMessage(R.string.connect_conflict);
                conflictBuilder
                        .setPositiveButton(
                                R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Clearing the builder lets onDestroy skip its cleanup,
                                        // and the user is then sent to the login screen.
                                        dialog.dismiss();
                                        conflictBuilder = null;
                                        MainActivity.this.finish();
                                        startActivity(new Intent(
                                                MainActivity.this,
                                                LoginActivity.class));
                                    }
                                });
                // Not cancelable, so only the OK button closes it.
                conflictBuilder.setCancelable(false);
                conflictBuilder.create().show();
                isConflict = true;
            } catch (Exception e) {
            }
        }
    }

    private void unregisterBroadcastReceiver() {
        // 广播接收器可能从未注册
        if (broadcastManager != null && broadcastReceiver != null) {
            broadcastManager.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears a builder left over from a shown conflict dialog.
        if (conflictBuilder != null) {
            conflictBuilder.create().dismiss();
            conflictBuilder = null;
        }
        unregisterBroadcastReceiver();
        // unregisterReceiver throws for a receiver that was never registered, so that failure is
        // caught and ignored.
        try {
            unregisterReceiver(internalDebugReceiver);
        } catch (Exception e) {
        }

    }

}
