/*
 * A Button with a rounded, light grey background that turns darker while pressed or focused, and
 * 16sp text. The background is built in code from two ShapeDrawables combined by the static
 * newSelector.
 */
package com.pgyersdk.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.widget.Button;

public class PgyerButton extends Button {

	private Context context;

	public PgyerButton(Context c) {
		super(c);
		this.context = c;

		// 四个角的圆角半径均为5dp
		int r = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
				c.getResources().getDisplayMetrics());
		// Eight values give an x and a y radius for each of the four corners; at density 2, r is
		// 10px.
		float[] outerR = new float[] { r, r, r, r, r, r, r, r };
		RoundRectShape rrShapeNormal = new RoundRectShape(outerR, null, null);
		ShapeDrawable drawableNormal = new ShapeDrawable(rrShapeNormal);
		drawableNormal.getPaint().setColor(Color.parseColor("#f2f2f2"));
		drawableNormal.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		
		RoundRectShape rrShapePressed = new RoundRectShape(outerR, null, null);
		ShapeDrawable drawablePressed = new ShapeDrawable(rrShapePressed);
		drawablePressed.getPaint().setColor(Color.parseColor("#e0e0e0"));
		drawablePressed.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);

		// The pressed drawable serves for both the pressed and focused states; newSelector ignores
		// its fourth argument.
		this.setBackgroundDrawable(PgyerButton.newSelector(c, drawableNormal, drawablePressed, drawablePressed, drawableNormal));
		this.setTextSize(16);
	}

	public static StateListDrawable newSelector(Context context, Drawable idNormal, Drawable idPressed, Drawable idFocused, Drawable idUnable) {
		// StateListDrawable uses the first entry that matches, so pressed wins over focused and
		// the empty set, added last, catches every other state.
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_pressed }, idPressed);
		bg.addState(new int[] { android.R.attr.state_focused }, idFocused);
		bg.addState(new int[] {}, idNormal);
		return bg;
	}

}
