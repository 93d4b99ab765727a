/*
 * Grid adapter that draws each cell as a single TextView with the icon as its top compound
 * drawable, so no layout file is inflated.
 */
package com.lanrolix.happyschoolparent.app.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Grid cells of an icon above its label, in the order of the two arrays.
 */
public class MyGridAdapter extends BaseAdapter {
    private Context context;
    private String[] texts;
    private int[] imgs;

    public MyGridAdapter(Context context, String[] texts, int[] imgs) {
        this.context = context;
        this.texts = texts;
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        // The label array sets the count, so imgs needs at least as many entries as texts.
        return texts.length;
    }

    @Override
    public Object getItem(int position) {
        return texts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused cells are cast back to TextView, which holds because this adapter creates only
        // TextViews.
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 24, 0, 24);
        textView.setText(texts[position]);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, imgs[position], 0, 0);
        return textView;
    }
}
