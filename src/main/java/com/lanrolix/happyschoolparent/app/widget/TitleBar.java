package com.lanrolix.happyschoolparent.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;

/**
 * The screens' own title bar: a back button on the left, the title in the middle and an optional
 * text or picture button on the right. Back and right buttons stay hidden until set.
 */
public class TitleBar extends RelativeLayout {
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView imgRight;

    public interface OnRightClickLinstener {
        void onclick();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        setBackgroundColor(getResources().getColor(R.color.blue));
        tvBack = addText(ALIGN_PARENT_LEFT);
        tvBack.setText("返回");
        tvTitle = addText(CENTER_IN_PARENT);
        tvTitle.setTextSize(18);
        tvRight = addText(ALIGN_PARENT_RIGHT);
        imgRight = new ImageView(context);
        LayoutParams lp = new LayoutParams(height, height);
        lp.addRule(ALIGN_PARENT_RIGHT);
        imgRight.setPadding(height / 4, height / 4, height / 4, height / 4);
        imgRight.setVisibility(GONE);
        addView(imgRight, lp);
    }

    private TextView addText(int rule) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(24, 0, 24, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, getMinimumHeight());
        lp.addRule(rule);
        if (rule != CENTER_IN_PARENT) {
            textView.setVisibility(GONE);
        }
        addView(textView, lp);
        return textView;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setBackBtn2FinishPage(final Activity activity) {
        tvBack.setVisibility(VISIBLE);
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Finishes the activity that holds this bar.
     */
    public void setBackEnable() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            setBackBtn2FinishPage((Activity) context);
        }
    }

    public void setRightText(String text, final OnRightClickLinstener listener) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
        imgRight.setVisibility(GONE);
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onclick();
            }
        });
    }

    public void setRightImgRes(int resId, final OnRightClickLinstener listener) {
        imgRight.setImageResource(resId);
        imgRight.setVisibility(VISIBLE);
        tvRight.setVisibility(GONE);
        imgRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onclick();
            }
        });
    }
}
