/*
 * Draws a five-row timetable grid on a LinearLayout. onMeasure sets the size, onDraw cuts the
 * width into three columns at 20% and 50% and the height into five equal rows, then
 * setTextLacation centers text in the cells. The first column gets two period labels placed on row
 * borders and two fixed characters, the second gets one row_time entry per row, and the third gets
 * one inputarray entry per row. initRowText and setArrayText swap the text and ask for a redraw.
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

public class ClassView  extends LinearLayout {
    public ClassView(Context context) {
        super(context);
        // A LinearLayout skips onDraw by default; clearing this flag lets the grid be drawn.
        setWillNotDraw(false);
    }

    public ClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public ClassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }
    private int mWidth;
    private int mHeight;
    /**
     * Number of rows; both the row height and the count of horizontal lines come from it.
     */
    private final int itemcount = 5;//课程数，因为其他的星期结构都一样
    private float item_one_w;
    private float item_two_w;
    private float itemHeight;
    private String morning = "";
    private String morning_end="";
    /**
     * Five empty strings, so the second column shows nothing until initRowText is called.
     */
    private String[] row_time={"","","","",""};
    private List<String> inputarray = new ArrayList<String>();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec)  ;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize =  MeasureSpec.getSize(heightMeasureSpec)  ;//测量的大小，但是不一定用起来，因为我们用的是它的父容器
        //系统传递的值
        //view在写的时候，需要根据这个特点实现测量
        if(widthMode==MeasureSpec.EXACTLY) {
        	// 表示设置了精确的值
        	mWidth = widthSize;
        } else {
        	// 表示wrap_content
        	mWidth = widthSize;
        }
        // Height is the spec size only when exact; for any other mode the view is 400 px tall.
        // Width is always the spec size.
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
        // Integer division: a height of 402 gives rows 80 px high, and the spare 2 px stay below
        // the last line.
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
        writeText(row1,canvas,"晚",item_one_w,itemHeight*7);//3-4之间
        writeText(row1,canvas,"上",item_one_w,itemHeight*9);
        //第二列
        Paint PaintLine = new Paint();
        PaintLine.setStrokeWidth(1); // 设置画笔粗细
        PaintLine.setColor(Color.BLACK);  // 设置画笔颜色
        PaintLine.setStyle(Paint.Style.FILL); //充满
        PaintLine.setTextSize(36);
        PaintLine.setAntiAlias(true);// 设置画笔的锯齿效果
        // Row i goes between x item_one_w and item_two_w, starting at stepy = i*itemHeight;
        // entries beyond the fifth fall below the view.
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
        // Every string must be non-null, because its length is read here to measure it.
        PaintLine.getTextBounds(writeText, 0, writeText.length(), bounds);
        //计算文字baseline
        Paint.FontMetricsInt fm = PaintLine.getFontMetricsInt();
        // y/2 is the target center, and the baseline moves down by half the font height minus the
        // descent. The font values are ints, so that half is rounded down, e.g. ascent -34 and
        // descent 9 give 43/2 = 21.
        float textCenterVerticalBaselineY = (y/2) - fm.descent + (fm.descent - fm.ascent) / 2 ;
        //把text绘制在画布的中间
        canvas.drawText(writeText, (x-bounds.width())/2, textCenterVerticalBaselineY, PaintLine);
    }
    /**
     * Centers text in the cell from stepx to x and from stepy down one itemHeight. With x 500,
     * stepx 200 and text width 60, the left edge is (500-200-60)/2+200 = 320.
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
     * Keeps the caller's array itself, not a copy; later changes to it show on the next redraw.
     */
    public void initRowText(String morginStr,String morginendStr,String[] arrayString){
        this.morning = morginStr;
        this.morning_end = morginendStr;
        this.row_time =arrayString;
        invalidate();
    }
    /**
     * Keeps the caller's list reference; each element is drawn in the third column, one per row.
     */
    public void setArrayText(List<String> arrayString){
        this.inputarray =arrayString;
        invalidate();
    }
}
