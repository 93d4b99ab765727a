/*
 * Shows a list of picture URLs passed in the intent as swipeable full-screen pages with a
 * "current/total" counter above them. The adapter builds one ImageView per page on demand and
 * drops it when the pager discards it. Both the page-change listener and the initial call go
 * through showCount, so the counter follows the visible page.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolix.happyschoolparent.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The pictures of the "images" extra full screen, starting at "position"; tapping a picture
 * closes the viewer.
 */
public class ViewPagerActivity extends BaseActivity {
    private ArrayList<String> images = new ArrayList<String>();
    private TextView tv_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        tv_count = getView(R.id.tv_count);
        ViewPager pager = getView(R.id.viewPager);
        // Without the extra the field keeps its empty list, so the pager shows no pages and the
        // counter reads 1/0.
        if (getIntent().getStringArrayListExtra("images") != null) {
            images = getIntent().getStringArrayListExtra("images");
        }
        int position = getIntent().getIntExtra("position", 0);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The view itself is returned as the page key, which is why isViewFromObject
                // compares by identity and destroyItem can cast the key back to a View to remove
                // it.
                ImageView view = new ImageView(ViewPagerActivity.this);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Picasso.with(ViewPagerActivity.this)
                        .load(images.get(position))
                        .placeholder(R.drawable.default_image)
                        .error(R.drawable.default_image)
                        .into(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
        pager.setCurrentItem(position);
        // Called directly because selecting the page that is already current fires no
        // onPageSelected, as with the default position 0.
        showCount(position);
    }

    /**
     * Counts from one: position 2 of 5 pictures reads 3/5.
     */
    private void showCount(int position) {
        tv_count.setText((position + 1) + "/" + images.size());
    }
}
