/*
 * Builds the feedback dialog's content for both orientations as a white, vertical LinearLayout
 * that forwards touches to the inherited touchListener. The parent's simple builders fill in the
 * inner widgets, and then the title view is hidden.
 */
package com.pgyersdk.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * @Description 简洁反馈弹出页面
 */
public class FeedbackSimpleDialog extends FeedbackDialog{

	public FeedbackSimpleDialog(Context context, int theme) {
		super(context, theme);
	}

	public FeedbackSimpleDialog(Context context) {
		super(context);
	}
	
	@Override
	protected View getContentViewLandscape(Context context) {
		LinearLayout viewContent = new LinearLayout(context);
		viewContent.setOrientation(LinearLayout.VERTICAL);
		viewContent.setBackgroundColor(Color.WHITE);
		viewContent.setOnTouchListener(touchListener);
		getContentViewLandscapeSimple(context,viewContent);
		// This runs after the simple builder has filled viewContent, so the compact layout ends up
		// with no visible title.
		viewTitle.setVisibility(View.GONE);
		return viewContent;
	}
	
	@Override
	protected View getContentView(Context context) {
		LinearLayout viewContent = new LinearLayout(context);
		viewContent.setOrientation(LinearLayout.VERTICAL);
		viewContent.setBackgroundColor(Color.WHITE);
		viewContent.setOnTouchListener(touchListener);
		getContentViewSimple(context,viewContent);
		viewTitle.setVisibility(View.GONE);
		return viewContent;
	}
	
	
}
