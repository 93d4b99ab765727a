/*
 * An ImageView that lets the user draw freehand strokes over a bitmap. setImageBitmap keeps a
 * mutable ARGB_8888 copy as originalBitmap and builds new1Bitmap from it as the drawing target.
 * Touch events record the previous and current finger points and call invalidate, and each onDraw
 * passes through HandWriting, which draws at most one segment and returns the bitmap to paint.
 * clear redirects drawing to originalBitmap until the next touch-down, saveImage returns whichever
 * bitmap is current, and destroy recycles both.
 */
package com.pgyersdk.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 
 * @Description 手写控件
 * 
 */
public class HandwritingView extends ImageView {

	private Paint paint = null;
	private Bitmap originalBitmap = null;
	private Bitmap new1Bitmap = null;
	private float clickX = 0;
	private float clickY = 0;
	private float startX = 0;
	private float startY = 0;
	/**
	 * This is true only between an ACTION_MOVE and the next up, cancel or down, and it decides
	 * whether a redraw adds a segment.
	 */
	private boolean isMove = true; 
	/**
	 * This is set by clear and reset on touch-down; while it is true, both HandWriting and
	 * saveImage use originalBitmap instead of new1Bitmap.
	 */
	private boolean isClear = false;
	private int color = Color.RED;
	private float strokeWidth = 4;

	@SuppressLint("HandlerLeak")
	Handler handler;

	Handler handler1;

	public HandwritingView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_XY);
	}

	/**
	 * This needs setImageBitmap to have run first, because it rebuilds new1Bitmap from
	 * originalBitmap after recycling the old one.
	 */
	public void clear(){
		isClear = true;
		if(this.new1Bitmap != null && !this.new1Bitmap.isRecycled()){
            this.new1Bitmap.recycle();
        }
		this.new1Bitmap = Bitmap.createBitmap(originalBitmap);
		this.invalidate();
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);

		if(bm != null){
			// The copy is made mutable because HandWriting wraps it in a Canvas to draw on.
			this.originalBitmap = Bitmap.createBitmap(bm).copy(Bitmap.Config.ARGB_8888, true);
		    this.new1Bitmap = Bitmap.createBitmap(originalBitmap);
		    this.setDrawingCacheEnabled(true);}

	}

	public Bitmap saveImage(){
		if(isClear){
			return originalBitmap;}
		else{
			return new1Bitmap;
		}
	}
	
	public void setstyle(float strokeWidth){
		this.strokeWidth = strokeWidth;
	}
	
	public void setColor(String strColor){
		color = Color.parseColor(strColor);
	}
	
	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (this.new1Bitmap != null) {
			// Every redraw passes through HandWriting, so each invalidate from a move adds one
			// segment.
			Bitmap bmp = this.HandWriting(this.new1Bitmap);
			canvas.drawBitmap(bmp, 0f, 0f, null);
		}
	}

	public Bitmap HandWriting(Bitmap new1Bitmap) {

		Canvas canvas = isClear?new Canvas(this.originalBitmap):new Canvas(new1Bitmap);
		this.paint = new Paint();
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setAntiAlias(true);
		this.paint.setColor(color);
		this.paint.setStrokeWidth(strokeWidth);

		if (isMove) {
			Path mPath  = new Path();
			mPath.moveTo(startX, startY);
			// The control point equals the start point, so the curve runs from the last point to
			// the new one; for example, (10,10) to (14,12) draws a short stroke between them.
			mPath.quadTo(startX, startY, clickX, clickY);				
			canvas.drawPath(mPath, this.paint);			
			// Advancing the start point makes the next move continue the stroke from here.
			startX = clickX;
			startY = clickY;
		}

		return isClear?originalBitmap:new1Bitmap;
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = true; 

		// Touch-down records the stroke start and clears isMove, so the redraw it triggers adds
		// nothing; it also ends clear mode.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.startX = event.getX();
			this.startY = event.getY();
			isMove = false;
			isClear = false;
			invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			isMove = true;
			this.clickX = event.getX();
			this.clickY = event.getY();

			invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL) {
			isMove = false;
		} else {
			// Any other action is left to ImageView's default handling.
			consumed = super.onTouchEvent(event);
		}

		return consumed;

	}
	
	public void destroy(){ // 释放内存
		if(this.originalBitmap != null && !this.originalBitmap.isRecycled()){
            originalBitmap.recycle();
        }
        if(this.new1Bitmap != null && !this.new1Bitmap.isRecycled()){
            new1Bitmap.recycle();
        }
	}
}
