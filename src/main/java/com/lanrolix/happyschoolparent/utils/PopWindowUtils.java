/*
 * Builds a focusable, wrap-content popup from a layout resource and shows it just below an anchor
 * view, through one lazily created shared instance. The caller's listener gets both the popup and
 * its inflated root before the popup appears, so it can bind text and click handlers and dismiss
 * the popup from inside them.
 */
package com.lanrolix.happyschoolparent.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanrolix.happyschoolparent.R;

public class PopWindowUtils {
    private static PopWindowUtils instance;

    public interface onViewListener {
        void getView(PopupWindow pop, View view);
    }

    public static PopWindowUtils getInstance() {
        if (instance == null) {
            instance = new PopWindowUtils();
        }
        return instance;
    }

    /**
     * Shows the layout in a popup below the anchor; the listener binds its views first.
     */
    public PopupWindow showCommomPopClass(Activity activity, int layoutId, View anchor, onViewListener listener) {
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        // The final true makes the popup focusable, so it takes touch and key input from the
        // activity while open.
        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.listpopupwindowBottom2Up_style);
        // Called before showAsDropDown so the bound views are in place on the first frame.
        listener.getView(pop, view);
        pop.showAsDropDown(anchor);
        return pop;
    }
}
