/*
 * A View that draws a translucent rounded panel shown while recording. notifyInvalidate stores
 * count and lastDuration and posts a redraw, which is allowed from any thread. onDraw has two
 * modes: a count other than -1 draws a microphone icon with up to seven level bars, and -1 draws
 * lastDuration as a centred number clamped at zero. In both modes a tip string from Strings is
 * drawn at the bottom, sized by the DPI bucket read once at construction.
 */
package com.pgyersdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.pgyersdk.conf.Strings;
import com.pgyersdk.helper.DeviceHelper;
import com.pgyersdk.utils.ConvertUtil;

/**
 * @Description 录制过程提示
 */
public class PgyerRecordPopup extends View {

	private Context context;
	/**
	 * A value of -1 selects countdown mode; otherwise this is the number of level bars to show (0
	 * shows none, and only seven are drawn at most).
	 */
	private int count = 0;
	/**
	 * This is the number shown in countdown mode; negative values are drawn as 0.
	 */
	private int lastDuration = 10;
	
	/**
	 * This is compared against "mdpi" and "hdpi" to pick the tip text size.
	 */
	private String dpi;

	public PgyerRecordPopup(Context context) {
		super(context);
		this.context = context;
		dpi = DeviceHelper.getDPI(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint paintBg = new Paint();
		// The colour string has an alpha byte, so the panel is drawn as translucent black.
		paintBg.setColor(Color.parseColor("#5f000000"));
		Paint paintRect = new Paint();
		paintRect.setColor(Color.WHITE);
		paintRect.setStyle(Paint.Style.STROKE);
		paintRect.setStrokeWidth(2);
		paintRect.setAntiAlias(true);

		int padding = ConvertUtil.dip2px(context, 15);
		int leftSpace = ConvertUtil.dip2px(context, 18);
		int leftSpace1 = ConvertUtil.dip2px(context, 13);

		RectF rectF = new RectF(-ConvertUtil.dip2px(context, leftSpace), padding,getHeight() - padding*2-leftSpace, getHeight()-padding);
		// The panel fills the whole view with 10dp rounded corners.
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), ConvertUtil.dip2px(context, 10),ConvertUtil.dip2px(context, 10), paintBg);

		// 显示麦克风和音量大小
		if (count != -1) {
			Paint paintRect1 = new Paint();
			paintRect1.setColor(Color.WHITE);
			paintRect1.setStyle(Paint.Style.FILL_AND_STROKE);//实心矩形
			paintRect1.setStrokeWidth(2);
			paintRect1.setAntiAlias(true);
			// The filled microphone head is 10dp wide and 24dp tall, starts at (18dp, 15dp) and
			// has 5dp corners.
			canvas.drawRoundRect(new RectF(leftSpace, padding,
					ConvertUtil.dip2px(context, 10) + leftSpace,
					ConvertUtil.dip2px(context, 24) + padding),
					ConvertUtil.dip2px(context, 5),
					ConvertUtil.dip2px(context, 5), paintRect1);
			// Sweeping 180 degrees from 0 draws the lower half of an oval spanning x 13 to 33dp
			// and y 25 to 45dp, which forms the cradle under the head.
			canvas.drawArc(new RectF(leftSpace1,
					ConvertUtil.dip2px(context, 25), ConvertUtil.dip2px(context, 20)
							+ leftSpace1, ConvertUtil.dip2px(context, 45)), 0,
					180, false, paintRect);
			// The stem drops from the bottom of the arc at its centre x of 23dp down to 53dp, and
			// the next line draws a 10dp base there.
			canvas.drawLine(ConvertUtil.dip2px(context, 23),
					ConvertUtil.dip2px(context, 45),
					ConvertUtil.dip2px(context, 23),
					ConvertUtil.dip2px(context, 53), paintRect);
			canvas.drawLine(ConvertUtil.dip2px(context, 18),
					ConvertUtil.dip2px(context, 53),
					ConvertUtil.dip2px(context, 28),
					ConvertUtil.dip2px(context, 53), paintRect);

			// Bar k (1 to 7) sits 6dp higher and 2.5dp longer than bar k-1; for example, count 3
			// draws bars at y 53, 47 and 41dp, 5, 7.5 and 10dp long, starting at x 40dp.
			int verticalSpace = ConvertUtil.dip2px(context, 6);
			int horiSpace = ConvertUtil.dip2px(context, 2.5f);
			int lineLeft = ConvertUtil.dip2px(context, 5);
			if (count >= 1) {
				canvas.drawLine(
						ConvertUtil.dip2px(context, 35) + lineLeft,
						ConvertUtil.dip2px(context, 53),
						ConvertUtil.dip2px(context, 40) + lineLeft,
						ConvertUtil.dip2px(context, 53), paintRect);
			}
			if (count >= 2) {
				canvas.drawLine(
						ConvertUtil.dip2px(context, 35) + lineLeft,
						ConvertUtil.dip2px(context, 53) - verticalSpace,
						ConvertUtil.dip2px(context, 40) + lineLeft + horiSpace,
						ConvertUtil.dip2px(context, 53) - verticalSpace,
						paintRect);
			}
			if (count >= 3) {
				canvas.drawLine(
						ConvertUtil.dip2px(context, 35) + lineLeft,
						ConvertUtil.dip2px(context, 53) - verticalSpace * 2,
						ConvertUtil.dip2px(context, 40) + lineLeft + horiSpace * 2,
						ConvertUtil.dip2px(context, 53) - verticalSpace * 2,
						paintRect);
			}
			if (count >= 4) {
				canvas.drawLine(
						ConvertUtil.dip2px(context, 35) + lineLeft,
						ConvertUtil.dip2px(context, 53) - verticalSpace * 3,
						ConvertUtil.dip2px(context, 40) + lineLeft + horiSpace * 3,
						ConvertUtil.dip2px(context, 53) - verticalSpace * 3,
						paintRect);
			}
			if (count >= 5) {
				canvas.drawLine(
						ConvertUtil.dip2px(context, 35) + lineLeft,
						ConvertUtil.dip2px(context, 53) - verticalSpace * 4,
						ConvertUtil.dip2px(context, 40) + lineLeft + horiSpace * 4,
						ConvertUtil.dip2px(context, 53) - verticalSpace * 4,
						paintRect);
			}
			if (count >= 6) {
				canvas.drawLine(
						ConvertUtil.dip2px(context, 35) + lineLeft,
						ConvertUtil.dip2px(context, 53) - verticalSpace * 5,
						ConvertUtil.dip2px(context, 40) + lineLeft + horiSpace * 5,
						ConvertUtil.dip2px(context, 53) - verticalSpace * 5,
						paintRect);
			}
			if (count >= 7) {
				canvas.drawLine(
						ConvertUtil.dip2px(context, 35) + lineLeft,
						ConvertUtil.dip2px(context, 53) - verticalSpace * 6,
						ConvertUtil.dip2px(context, 40) + lineLeft + horiSpace * 6,
						ConvertUtil.dip2px(context, 53) - verticalSpace * 6,
						paintRect);
			}
		} else {
			// 录制时显示倒计时
			Paint paintText = new Paint();
			paintText.setColor(Color.WHITE);
			paintText.setTextSize(80f);
			
			String text = lastDuration+"";
			// Clamping keeps a countdown that overshoots from showing a negative number.
			if(this.lastDuration<=0){
				this.lastDuration=0;
				text = lastDuration+"";
			}
			// 获取字符串的宽度
			float w = paintText.measureText(text);
			// 计算文字高度，它由bottom和top组成  
	        Paint.FontMetrics fontMetrics = paintText.getFontMetrics();  
	        float fontHeight = fontMetrics.bottom - fontMetrics.top;  
	        // This places the text box in the vertical centre of the view and then raises it by
	        // 5dp; for example, with height 200, top -74 and bottom 19, the baseline is
	        // 200-53.5-19=127.5 before the shift.
	        float textBaseY = getHeight() - (getHeight() - fontHeight) / 2 - fontMetrics.bottom; 
	        textBaseY -= ConvertUtil.dip2px(context, 5);
	        canvas.drawText(text, (getWidth() - w) / 2, textBaseY, paintText);
		}

		// 显示底部tip
		Paint paintText = new Paint();
		paintText.setColor(Color.WHITE);
		// setTextSize takes raw pixels here, so the size is chosen per density bucket, with 17 as
		// the default for any other bucket.
		if("mdpi".equals(this.dpi)){
			paintText.setTextSize(13);
		}else if("hdpi".equals(this.dpi)){
			paintText.setTextSize(14);
		}else{
			paintText.setTextSize(17);
		}
		String text = Strings.get(1076);
		// 获取字符串的宽度
		float w = paintText.measureText(text);
		// 计算文字高度，它由bottom和top组成  
        Paint.FontMetrics fontMetrics = paintText.getFontMetrics();  
        float fontHeight = fontMetrics.bottom - fontMetrics.top;  
        // The baseline sits one font height above the bottom, plus 2dp, so the tip hugs the lower
        // edge.
        float textBaseY = getHeight() - fontHeight + ConvertUtil.dip2px(context, 2);  
		canvas.drawText(text, (getWidth() - w) / 2, textBaseY, paintText);
	}

	/**
	 * These values are read only in onDraw, which postInvalidate schedules on the UI thread.
	 */
	public void notifyInvalidate(int count, int lastDuration) {
		this.count = count;
		this.lastDuration = lastDuration;
		postInvalidate();
	}

}
