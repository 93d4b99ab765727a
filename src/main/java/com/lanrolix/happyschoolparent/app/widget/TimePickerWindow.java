/*
 * Builds a bottom popup holding one wheel per string array given to the constructor. When the
 * title bar's right-hand text is tapped, it reports each wheel's current index to the listener and
 * then dismisses. The constructor stores its arguments, then calls init, which inflates the
 * layout, configures the PopupWindow and adds the wheels to lyContainer in argument order. The
 * click handler reads the wheels back from that same container, so result order equals array
 * order. Construction does not display anything; one of the show methods must be called
 * afterwards.
 */
package com.lanrolix.happyschoolparent.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.qqtheme.framework.view.WheelView;

import com.lanrolix.happyschoolparent.R;

public class TimePickerWindow {

    LinearLayout lyContainer;
    TextView tvTitle;
    TextView tvConfirm;
    private PopupWindow mPopupWindow;
    Context mContext;
    String title;
    PopwindowListener<Integer> popwindowListener;
    /**
     * One inner array per wheel, each supplying that wheel's items; null or empty leaves the
     * container without wheels.
     */
    String[][] times;

    /**
     * Calling with no arrays gives an empty varargs array, so no wheels are added and a set
     * listener receives an empty array on confirm.
     */
    public TimePickerWindow(Context context, String title, PopwindowListener<Integer> listener, String[]... times) {
        this.mContext = context;
        this.title = title;
        this.times = times;
        this.popwindowListener = listener;
        init();
    }

    private void init() {
        View contentView = View.inflate(mContext, R.layout.popwindow_time_picker, null);
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        mPopupWindow = new PopupWindow(contentView, w, h);
        // A non-null background lets the outside-touch setting below dismiss the popup on taps
        // outside it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.listpopupwindowBottom2Up_style);

        TitleBar titleBar = contentView.findViewById(R.id.titleBar);
        titleBar.setTitle(title);
        // rightClickListener is a field initializer, and those run before the constructor body, so
        // it is already assigned when init passes it here.
        titleBar.setRightText("确定",rightClickListener);
        titleBar.setBackgroundColor(mContext.getResources().getColor(R.color.blue));

        lyContainer = contentView.findViewById(R.id.ly_container);

        if (times != null && times.length > 0) {
            for (String[] time : times) {
                WheelView wheelView = initWheelView(time);
                lyContainer.addView(wheelView);
            }
        }

    }


   /**
    * Builds one entry per container child in child order; with three wheels at positions 2, 0 and
    * 5 the listener gets {2, 0, 5}. The popup is dismissed whether or not a listener is set.
    */
   TitleBar.OnRightClickLinstener  rightClickListener  = new TitleBar.OnRightClickLinstener() {
        @Override
        public void onclick() {
            if (popwindowListener != null) {
                int count = lyContainer.getChildCount();
                Integer[] choseItem = new Integer[count];
                for (int i = 0; i < count; i++) {
                    choseItem[i] = ((WheelView) lyContainer.getChildAt(i)).getCurrentItem();
                }
                popwindowListener.popwindowCallback(choseItem);
            }
            mPopupWindow.dismiss();
        }
    };

    private WheelView initWheelView(String[] time) {
        WheelView wheelView = new WheelView(mContext);
        // The size is passed as pixels converted from 18dp for the current screen density.
        wheelView.setTextSize(dip2px(mContext, 18f));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every wheel gets the same weight, so the LinearLayout splits its free space evenly among
        // them.
        lp.weight = 1;
        wheelView.setLayoutParams(lp);
        wheelView.setAdapter(new ArrayWheelAdapter<>(time));
        wheelView.setLabel("");
        wheelView.setCyclic(false);
        // Each wheel starts on its first item, so confirming without scrolling reports 0 for every
        // wheel.
        wheelView.setCurrentItem(0);
        return wheelView;
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: at density 2.75, 18dp gives 49.5 +
     * 0.5 = 50.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * mContext must be an Activity or the cast throws; the popup is anchored to the bottom of that
     * window's decor view.
     */
    public void show() {
        mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * With bottom gravity, the y offset lifts the popup by the view's height so it sits above the
     * view; a view not yet laid out has height 0.
     */
    public void showAbove(View view) {
        mPopupWindow.showAtLocation((View) view.getParent(), Gravity.BOTTOM, 0, view.getHeight());
    }

    /**
     * Same Activity requirement as show; the only difference is that Gravity.CENTER is added to
     * the bottom gravity.
     */
    public void showAtBottom() {
        mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
    }
}
