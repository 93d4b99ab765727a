/*
 * Auto-paging banner built on ViewPager: setSource installs an adapter that builds a
 * Picasso-loaded ImageView per banner item. startScroll schedules a main-thread runnable that
 * advances one page and re-posts itself at a fixed interval until the view leaves the window.
 */
package com.lanrolix.happyschoolparent.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the banner pictures, loaded with Picasso, and moves to the next one every few seconds
 * once scrolling has started.
 */
public class ImageBanner extends ViewPager {
    private static final long INTERVAL = 3000;
    private List<BannerItem> items = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!items.isEmpty()) {
                // The modulo wraps the last page back to the first: with 3 items on page 2, (2 +
                // 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % items.size(), true);
            }
            // Re-posting happens even while the list is empty, so paging resumes as soon as items
            // appear.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public ImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageBanner setSource(List<BannerItem> source) {
        // The caller's list is held as given, and the adapter reads it on every call.
        items = source;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setContentDescription(items.get(position).title);
                Picasso.with(container.getContext()).load(items.get(position).imgUrl).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    public void startScroll() {
        // Removing the pending runnable first keeps repeated calls from stacking several timers
        // that would page faster than the interval.
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-repeating runnable so the handler no longer posts to a detached view.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
