/*
 * A LinearLayout whose background is a filled bar in a given colour with a small downward-pointing
 * triangle at its bottom. setBottomBarColor sets the shared mPaint and installs a ShapeDrawable
 * whose custom Shape calls drawBg on each draw, so the shape follows the view's current size.
 * Calling setBottomBarColor again recolours it.
 */
package com.pgyersdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.Shape;
import android.widget.LinearLayout;

import com.pgyersdk.utils.ConvertUtil;

/**
 * @Description 自定义涂鸦颜色选择背景
 */
public class PgyerColorPikcerBg extends LinearLayout{

	private Context mContext;
	
	private Paint mPaint;

	public PgyerColorPikcerBg(Context context,int BottombarColor) {
		super(context);
		mContext = context;
		mPaint = new Paint();
		setBottomBarColor(BottombarColor);
	}
	
	public void setBottomBarColor(int BottombarColor){
		// drawBg fills with mPaint; the paint the ShapeDrawable passes to Shape.draw is not used.
		mPaint.setColor(BottombarColor);
		mPaint.setStyle(Paint.Style.FILL);

		Shape shapeNormal = new Shape() {
			@Override
			public void draw(Canvas canvas, Paint paint) {
				drawBg(mContext,canvas);
			}
		};
		ShapeDrawable drawableNormal = new ShapeDrawable(shapeNormal);
		drawableNormal.getPaint().setColor(BottombarColor);
		drawableNormal.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		setBackgroundDrawable(PgyerColorPikcerBg.newSelector(mContext, drawableNormal, drawableNormal,
				drawableNormal, drawableNormal));
	}

	/**
	 * The bar fills the full width and the height minus 5dp, and the triangle fills the lower 5dp.
	 * For example, on a 1080px-wide screen at density 2, left is 180-20=160px, so the triangle
	 * spans 160 to 180px with its tip at 170px on the bottom edge.
	 */
	private void drawBg(Context context, Canvas canvas) {
		Path pathRect = new Path();
		pathRect.moveTo(0, 0);
		pathRect.lineTo(getWidth(), 0);
		pathRect.lineTo(getWidth(), getHeight() - ConvertUtil.dip2px(mContext, 5));
		pathRect.lineTo(0, getHeight() - ConvertUtil.dip2px(mContext, 5));
		// Neither path is closed explicitly; a filled path is closed implicitly when drawn.
		canvas.drawPath(pathRect, mPaint);

		// The triangle is placed from the screen width, not the view width, so it lines up with a
		// sixth of the display.
		int left = context.getResources().getDisplayMetrics().widthPixels / 6 - ConvertUtil.dip2px(context, 10);
		Path path = new Path();
		path.moveTo(left , getHeight() - ConvertUtil.dip2px(mContext, 5));
		path.lineTo(left  + ConvertUtil.dip2px(mContext, 5), getHeight());
		path.lineTo(left  + ConvertUtil.dip2px(mContext, 10), getHeight() - ConvertUtil.dip2px(mContext, 5));
		path.lineTo(left , getHeight() - ConvertUtil.dip2px(mContext, 5));
		canvas.drawPath(path, mPaint);
	}

	/**
	 * Every state gets the same drawable here, so state changes do not alter the look; the order
	 * still matters because the first matching entry is used.
	 */
	public static StateListDrawable newSelector(Context context, Drawable idNormal, Drawable idPressed,
			Drawable idFocused, Drawable idUnable) {
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, idPressed);
		bg.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, idFocused);
		bg.addState(new int[] { android.R.attr.state_enabled }, idNormal);
		bg.addState(new int[] { android.R.attr.state_focused }, idFocused);
		bg.addState(new int[] { android.R.attr.state_window_focused }, idUnable);
		bg.addState(new int[] {}, idNormal);
		return bg;
	}

}
