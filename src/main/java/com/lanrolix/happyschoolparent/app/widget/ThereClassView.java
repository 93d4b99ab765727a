/*
 * Draws a three-row timetable grid on a LinearLayout, sized by onMeasure and laid out in onDraw
 * with column borders at 20% and 50% of the width. setTextLacation then writes two period labels
 * in the first column, the row_time entries in the second and the inputarray entries in the third,
 * each centered in its cell. initRowText and setArrayText swap the text and trigger a redraw;
 * drawing reads only the fields they set and the measured size.
 */
package com.lanrolix.happyschoolparent.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ThereClassView   extends LinearLayout {
	public ThereClassView(Context context) {
        super(context);
        // A LinearLayout skips onDraw unless this flag is cleared, so every constructor clears it.
        setWillNotDraw(false);
    }



	public ThereClassView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}



	public ThereClassView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        setWillNotDraw(false);
    }
	
	 private int mWidth;
	      private int mHeight;
	      /**
	       * Three rows; it sets both the row height and how many horizontal lines are drawn.
	       */
	      private final int itemcount = 3;//课程数，因为其他的星期结构都一样
	      private float item_one_w;
	      private float item_two_w;
	      private float itemHeight;
	      private String morning = "";
	      private String morning_end="";
	      /**
	       * Holds five slots although the grid has three rows; only indexes 0 to 2 land inside the
	       * view, and later ones are placed below mHeight.
	       */
	      private String[] row_time={"","","","",""};
	      private List<String> inputarray = new ArrayList<String>();
	      @Override
	      protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	          int widthMode = MeasureSpec.getMode(widthMeasureSpec);
	          int widthSize = MeasureSpec.getSize(widthMeasureSpec) ;
	          int heightMode = MeasureSpec.getMode(heightMeasureSpec);
	          int heightSize =  MeasureSpec.getSize(heightMeasureSpec) ;//测量的大小，但是不一定用起来，因为我们用的是它的父容器
	          //系统传递的值
	          //view在写的时候，需要根据这个特点实现测量
	          if(widthMode==MeasureSpec.EXACTLY) {
	          	// 表示设置了精确的值
	          	mWidth = widthSize;
	          } else {
	          	// 表示wrap_content
	          	mWidth = widthSize;
	          }
	          // An exact height is used as given; any other mode gives 400 px. Width is taken from
	          // the spec in every mode.
	          if(heightMode==MeasureSpec.EXACTLY) {
	          	mHeight = heightSize;
	          } else {
	          	mHeight = 400;
	          }

	          Log.d("setMeasuredDimension",mWidth+"--- ---"+mHeight);
	          setMeasuredDimension(mWidth, mHeight);
	      }
	      @Override
	      protected void onDraw(Canvas canvas) {
	          // 画直线
	          Paint PaintLine = new Paint();
	          PaintLine.setStrokeWidth(2); // 设置画笔粗细
	          PaintLine.setColor(Color.rgb(172,172,172));  // 设置画笔颜色
	          PaintLine.setStyle(Paint.Style.STROKE);
	          PaintLine.setTextSize(30);
	          PaintLine.setAntiAlias(true);// 设置画笔的锯齿效果
	          
	            //计算三列的坐标
	          item_one_w = (float) (mWidth*0.2);
	          item_two_w = (float) (mWidth*0.3)+item_one_w;
	          // Integer division: 400/3 gives 133-px rows, so lines fall at 133 and 266 and the
	          // last pixel row stays empty.
	          itemHeight = mHeight/itemcount;
	          //画列线
	          canvas.drawLine(item_one_w, 0, item_one_w, mHeight, PaintLine);//x1，y1为直线起点坐标，x2，y2为终点坐标
	          canvas.drawLine(item_two_w, 0, item_two_w, mHeight, PaintLine);
	          
	          //画行线
	          for (int row = 1; row < itemcount; row++) {
	              canvas.drawLine(item_one_w, row*itemHeight, mWidth, row*itemHeight, PaintLine);
	          }
	          
	          setTextLacation(canvas);
	         
	      }
	      private void setTextLacation(Canvas canvas) {
	    	  //设置文字坐标
	    	  Paint row1 = new Paint();
	          row1.setStrokeWidth(1); // 设置画笔粗细
	          row1.setColor(Color.BLACK);  // 设置画笔颜色
	          row1.setStyle(Paint.Style.FILL); //充满
	          row1.setTextSize(36);
	          row1.setAntiAlias(true);// 设置画笔的锯齿效果
	    	  //第一列
	          writeText(row1,canvas,this.morning,item_one_w,itemHeight*2);//1-2之间
	          writeText(row1,canvas,this.morning_end,item_one_w,itemHeight*4);//3-4之间
	          //第二列
	          Paint PaintLine = new Paint();
	          PaintLine.setStrokeWidth(1); // 设置画笔粗细
	          PaintLine.setColor(Color.BLACK);  // 设置画笔颜色
	          PaintLine.setStyle(Paint.Style.FILL); //充满
	          PaintLine.setTextSize(36);
	          PaintLine.setAntiAlias(true);// 设置画笔的锯齿效果
	           
	          // Entry i fills the second column of row i, between item_one_w and item_two_w; the
	          // loop covers the whole array, whatever its length.
	          for(int i=0;i<this.row_time.length;i++){
	        	  this.writeText2(PaintLine,canvas,this.row_time[i],item_two_w,item_one_w,itemHeight*(i+1),itemHeight*(i));
	          }
	          //第三列--用自己写的测试接口
	          for(int i=0;i<inputarray.size();i++){
	        	  this.writeText2(PaintLine,canvas,inputarray.get(i),mWidth,item_two_w,itemHeight*(i+1),itemHeight*(i));
	          }
	      }
	 //     x 相当于 mWidth坐标宽度
	// 												itemHeight*n 是 y
	//								item_one_w|item_two_w是 x坐标
	// 				0.2|0.3 是比例
	      public void writeText(Paint PaintLine,Canvas canvas,String writeText,float x,float y){
	      
	    	  //计算文字高度
	    	  Rect bounds = new Rect();  
	    	  // The string is measured here, so null entries or labels throw.
	    	  PaintLine.getTextBounds(writeText, 0, writeText.length(), bounds); 
	    	  //计算文字baseline
	    	  Paint.FontMetricsInt fm = PaintLine.getFontMetricsInt();  
	    	  // The baseline is the center y/2 plus half the font height minus the descent; the
	    	  // int font metrics round that half down.
	    	  float textCenterVerticalBaselineY = (y/2) - fm.descent + (fm.descent - fm.ascent) / 2 ; 
	    	  //把text绘制在画布的中间
	    	  canvas.drawText(writeText, (x-bounds.width())/2, textCenterVerticalBaselineY, PaintLine); 
	      }
	      /**
	       * Centers text horizontally between stepx and x and vertically in the row whose top is
	       * stepy. With a 1000-px width, stepx 500 and text width 100, the left edge is
	       * (1000-500-100)/2+500 = 700.
	       */
	      public void writeText2(Paint PaintLine,Canvas canvas,String writeText,float x,float stepx,float y,float stepy){
  
	    	  //计算文字高度
	    	  Rect bounds = new Rect();  
	    	  PaintLine.getTextBounds(writeText, 0, writeText.length(), bounds); 
	    	  //计算文字baseline
	    	  Paint.FontMetricsInt fm = PaintLine.getFontMetricsInt();  
	    	  float textCenterVerticalBaselineY = (itemHeight/2) - fm.descent + (fm.descent - fm.ascent) / 2 + stepy; 
	    	  //把text绘制在画布的中间
	    	  canvas.drawText(writeText, (x- stepx -bounds.width())/2 + stepx, textCenterVerticalBaselineY, PaintLine); 
	      }
	      /**
	       * Stores the caller's references directly; the array is read in full on each draw.
	       */
	      public void initRowText(String morginStr,String morginendStr,String[] arrayString){
	    	this.morning = morginStr;
	    	this.morning_end = morginendStr;
	    	this.row_time =arrayString;
	    	invalidate();
	      }
	      /**
	       * Replaces the third-column list by reference and schedules a redraw.
	       */
	      public void setArrayText(List<String> arrayString){
	    	this.inputarray =arrayString;
	    	invalidate();
	      }
}
