/*
 * A Button drawn as a speech bubble, with a small left-pointing triangle joined to a rounded body
 * and up to three grey arcs as a volume indicator. setBackground builds normal and pressed
 * ShapeDrawables whose custom Shapes capture the count and call drawBg with their own fill colour.
 * refresh rebuilds that background for a new count and posts a redraw. The constructor starts with
 * all three arcs showing.
 */
package com.pgyersdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.Shape;
import android.widget.Button;

import com.pgyersdk.utils.ConvertUtil;

/**
 * 
 * @Description 语音按钮
 * 
 */
public class PgyerVoiceButton extends Button{

	private Context context;
	private ShapeDrawable drawableNormal;

	private ShapeDrawable drawablePressed;

	/**
	 * These fill colours are what drawBg paints with; the ShapeDrawables' own paint colours are
	 * set to match, but drawBg uses a Paint of its own.
	 */
	private String BGNORMAL = "#f2f2f2";
	private String BGPRESSED = "#e0e0e0";

	private int width;
	private int height;

	private Shape shapeNormal;

	private Shape shapePressed;
	public PgyerVoiceButton(Context c) {
		super(c);
		this.context = c;
		
		setPadding(ConvertUtil.dip2px(c, 20), 0, 0, 0);

		setBackground(3);// 初始显示全部三条音量弧线
		this.setTextSize(16);
		// This call replaces the 20dp left padding set above, so the padding in effect is 10dp on
		// the right only.
		setPadding(0, 0, ConvertUtil.dip2px(context, 10) , 0);
	}
	
	private void drawBg(Context context, Canvas canvas, String strColor, int count) {
		Paint paint = new Paint();
		Path path = new Path();
		// The tip sits at the left edge, halfway down, and the base is at x=10dp, reaching 4dp
		// above and below the middle.
		path.moveTo(0, getHeight() / 2);
		path.lineTo(ConvertUtil.dip2px(context, 10), getHeight() / 2 - ConvertUtil.dip2px(context, 4));
		path.lineTo(ConvertUtil.dip2px(context, 10), getHeight() / 2 + ConvertUtil.dip2px(context, 4));
		path.lineTo(0, getHeight() / 2);
		path.close();
		paint.setColor(Color.parseColor(strColor));
		canvas.drawPath(path, paint);
		// The body starts where the triangle's base ends, and uses the same paint so the two
		// shapes read as one bubble.
		canvas.drawRoundRect(new RectF(ConvertUtil.dip2px(context, 10), 0, getWidth(), getHeight()), 
				ConvertUtil.dip2px(context, 5), ConvertUtil.dip2px(context, 5),paint);
		Paint paintArc = new Paint();
		paintArc.setAntiAlias(true);
		paintArc.setStyle(Paint.Style.STROKE);
		paintArc.setStrokeWidth(2);
		paintArc.setColor(Color.GRAY);
		// Each arc sweeps from -30 to +30 degrees, the right side of its oval, and a larger count
		// adds larger ovals; at 96px height and density 2, the rects are (16,26,60,70),
		// (8,18,68,78) and (0,10,76,86).
		int padding = ConvertUtil.dip2px(context, 5);
		if(count>=1){
			RectF rect = new RectF(ConvertUtil.dip2px(context, 8),padding+ConvertUtil.dip2px(context, 8),
					getHeight()-padding*2-ConvertUtil.dip2px(context, 8),
					getHeight()-padding-ConvertUtil.dip2px(context, 8));
			canvas.drawArc(rect,  -30, 60, false, paintArc);
		}
		if(count>=2){
			RectF rect1 = new RectF(ConvertUtil.dip2px(context, 4),padding+ConvertUtil.dip2px(context, 4),
					getHeight()-padding*2-ConvertUtil.dip2px(context, 4),
					getHeight()-padding-ConvertUtil.dip2px(context, 4));
			canvas.drawArc(rect1,  -30, 60, false, paintArc);
		}
		if(count>=3){
			RectF rect2 = new RectF(0,padding,
					getHeight()-padding*2,
					getHeight()-padding);
			canvas.drawArc(rect2, -30, 60, false, paintArc);
		}
	}

	public void refresh(int count) {
		setBackground(count);
		postInvalidate();
	}

	/**
	 * Each call creates new Shapes that capture count, so the arcs drawn depend on the latest
	 * value passed in.
	 */
	private void setBackground(final int count) {
		shapeNormal = new Shape() {
			@Override
			public void draw(Canvas canvas, Paint paint) {
				drawBg(context, canvas, BGNORMAL,count);
			}
		};
		drawableNormal = new ShapeDrawable(shapeNormal);
		drawableNormal.getPaint().setColor(Color.parseColor(BGNORMAL));
		drawableNormal.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);

		shapePressed = new Shape() {
			@Override
			public void draw(Canvas canvas, Paint paint) {
				drawBg(context, canvas, BGPRESSED,count);
			}
		};
		drawablePressed = new ShapeDrawable(shapePressed);
		drawablePressed.getPaint().setColor(Color.parseColor(BGPRESSED));
		drawablePressed.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);

		// The pressed drawable also covers the focused state; the fourth argument is the normal
		// drawable.
		this.setBackgroundDrawable(PgyerVoiceButton.newSelector(context, drawableNormal, drawablePressed, drawablePressed, drawableNormal));
	}

	public static StateListDrawable newSelector(Context context, Drawable idNormal, Drawable idPressed,
			Drawable idFocused, Drawable idUnable) {
		// The first matching entry wins, so the more specific state sets come first and the empty
		// set, added last, catches everything else.
		StateListDrawable bg = new StateListDrawable();
		// View.PRESSED_ENABLED_STATE_SET
		bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, idPressed);
		// View.ENABLED_FOCUSED_STATE_SET
		bg.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, idFocused);
		// View.ENABLED_STATE_SET
		bg.addState(new int[] { android.R.attr.state_enabled }, idNormal);
		// View.FOCUSED_STATE_SET
		bg.addState(new int[] { android.R.attr.state_focused }, idFocused);
		// View.WINDOW_FOCUSED_STATE_SET
		bg.addState(new int[] { android.R.attr.state_window_focused }, idUnable);
		// View.EMPTY_STATE_SET
		bg.addState(new int[] {}, idNormal);
		return bg;
	}

}
