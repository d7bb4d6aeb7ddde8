// Replacement for UltraViewPager (com.tmall.ultraviewpager): a frame around an androidx ViewPager.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Holds a ViewPager: the adapter's pages, optionally looped without end, advanced by
 * auto-scroll while the view is attached, and a height of width / ratio when a ratio is set.
 */
public class UltraViewPager extends FrameLayout {

    /** Scroll direction; the pager scrolls horizontally. */
    public enum ScrollMode { HORIZONTAL }

    private static final int LOOPS = 1000;
    private final ViewPager viewPager;
    private PagerAdapter adapter;
    private boolean infiniteLoop;
    private float ratio;
    private int interval;
    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter shown = viewPager.getAdapter();
            if (shown != null && shown.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % shown.getCount(), true);
            }
            postDelayed(this, interval);
        }
    };

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        show();
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
        show();
    }

    /**
     * The mode is ignored and the pager always scrolls horizontally, unlike the library, which
     * also has a vertical mode.
     */
    public void setScrollMode(ScrollMode mode) {
    }

    /**
     * This does nothing here, while the library uses the ratio to size each page.
     */
    public void setItemRatio(double itemRatio) {
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    /**
     * This does nothing here, while the library measures its height from the pages' content.
     */
    public void setAutoMeasureHeight(boolean autoMeasureHeight) {
    }

    /** Advances one page every {@code interval} ms. */
    public void setAutoScroll(int interval) {
        this.interval = interval;
        removeCallbacks(scroll);
        if (isAttachedToWindow()) {
            postDelayed(scroll, interval);
        }
    }

    /** Shows the adapter's page {@code item} (in the current round when looping). */
    public void setCurrentItem(int item, boolean smoothScroll) {
        int n = adapter == null ? 0 : adapter.getCount();
        int current = viewPager.getCurrentItem();
        viewPager.setCurrentItem(infiniteLoop && n > 0 ? current - current % n + item : item, smoothScroll);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private void show() {
        if (adapter == null) {
            return;
        }
        int n = adapter.getCount();
        if (!infiniteLoop || n < 2) {
            viewPager.setAdapter(adapter);
            return;
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount() * LOOPS;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return adapter.isViewFromObject(view, object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return adapter.instantiateItem(container, position % adapter.getCount());
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                adapter.destroyItem(container, position % adapter.getCount(), object);
            }
        });
        viewPager.setCurrentItem(n * LOOPS / 2, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (interval > 0) {
            postDelayed(scroll, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scroll);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
