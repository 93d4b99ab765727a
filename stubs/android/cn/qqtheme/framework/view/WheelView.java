// Replacement for the cn.qqtheme.framework wheel library (android-wheel style API), which is not served: a vertical picker wheel.
package cn.qqtheme.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/** Shows five rows with the current item centred between two lines; drag or fling to change it. */
public class WheelView extends View {

    private static final int VISIBLE_ROWS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector detector;
    private WheelAdapter adapter;
    private String label = "";
    private boolean cyclic;
    private int current;
    private float offset; // how far the rows are dragged down from their rest place, in px
    private int itemHeight;
    private int lastScrollerY;

    public WheelView(Context context) {
        super(context);
        textPaint.setColor(0xFF999999);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(0xFF333333);
        selectedPaint.setTypeface(Typeface.DEFAULT_BOLD);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        setTextSize((int) (16 * getResources().getDisplayMetrics().density));
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                moveBy(-dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                lastScrollerY = 0;
                scroller.fling(0, 0, 0, (int) vy, 0, 0, -1000000, 1000000);
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(current);
        requestLayout();
    }

    public void setTextSize(int px) {
        textPaint.setTextSize(px);
        selectedPaint.setTextSize(px);
        itemHeight = Math.max(1, px * 2);
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int index) {
        int count = count();
        current = count == 0 ? 0 : cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        offset = 0;
        scroller.forceFinished(true);
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private String itemText(int index) {
        String text = adapter.getItem(index);
        return text == null ? "" : text;
    }

    private void moveBy(float dy) {
        int count = count();
        if (count == 0) {
            return;
        }
        offset += dy;
        while (offset > itemHeight / 2f && (cyclic || current > 0)) {
            current = (current - 1 + count) % count;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2f && (cyclic || current < count - 1)) {
            current = (current + 1) % count;
            offset += itemHeight;
        }
        if (!cyclic && (current == 0 && offset > 0 || current == count - 1 && offset < 0)) {
            offset = 0;
        }
        invalidate();
    }

    /** Eases the nearest row into the centre. */
    private void snap() {
        int distance = Math.round(-offset);
        if (distance == 0) {
            offset = 0;
        } else {
            lastScrollerY = 0;
            scroller.startScroll(0, 0, 0, distance, 200);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            moveBy(y - lastScrollerY);
            lastScrollerY = y;
            if (scroller.isFinished()) {
                snap();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            snap();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < count(); i++) {
            widest = Math.max(widest, selectedPaint.measureText(itemText(i)));
        }
        float labelWidth = label.isEmpty() ? 0 : selectedPaint.measureText(label) * 2 + itemHeight / 2f;
        int width = (int) (widest + labelWidth + itemHeight) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(0, cy - itemHeight / 2f, getWidth(), cy - itemHeight / 2f, linePaint);
        canvas.drawLine(0, cy + itemHeight / 2f, getWidth(), cy + itemHeight / 2f, linePaint);
        int count = count();
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1 && count > 0; i++) {
            int index = current + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = cy + i * itemHeight + offset;
            boolean centre = Math.abs(y - cy) < itemHeight / 2f;
            Paint paint = centre ? selectedPaint : textPaint;
            String text = itemText(index);
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, cx, baseline, paint);
            if (centre && !label.isEmpty()) {
                float x = cx + paint.measureText(text) / 2 + paint.measureText(label) / 2 + itemHeight / 8f;
                canvas.drawText(label, x, baseline, paint);
            }
        }
    }
}
