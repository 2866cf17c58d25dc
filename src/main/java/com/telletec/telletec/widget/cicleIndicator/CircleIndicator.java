/*
 * Draws one 8dp dot per page of a ViewPager's adapter and recolours the dots when the page
 * changes. setViewPager unhooks the previous pager and adapter, adds a page listener to the new
 * pager and a data-set observer to its current adapter, then builds the dots. The observer
 * rebuilds every dot whenever that adapter reports a change. Only the adapter present at the time
 * of setViewPager is observed, so an adapter set on the pager later is followed only after
 * setViewPager is called again.
 */
package com.telletec.telletec.widget.cicleIndicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots under a ViewPager, one per page; the current page's dot is white and the others
 * are translucent. It follows page changes and changes of the adapter's page count.
 */
public class CircleIndicator extends LinearLayout {

    private static final int COLOR_SELECTED = Color.WHITE;

    /**
     * Alpha 0x80 over white gives a roughly half-transparent white.
     */
    private static final int COLOR_UNSELECTED = 0x80FFFFFF;

    private ViewPager mViewPager;

    /**
     * This is kept apart from the pager so that the exact adapter that was registered is the one
     * unregistered, even if the pager's adapter has since been swapped.
     */
    private PagerAdapter mObservedAdapter;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Rebuilding the dots also reselects the pager's current page, so a change in page
            // count keeps the highlight.
            createIndicators();
        }
    };

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectIndicator(position);
        }
    };

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Follows this pager. Set its adapter first: the dots are made from the adapter's count.
     */
    public void setViewPager(ViewPager viewPager) {
        // Unhooking first means calling setViewPager twice with the same pager does not add the
        // listener or observer twice.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterDataSetObserver(mDataSetObserver);
            mObservedAdapter = null;
        }
        mViewPager = viewPager;
        if (mViewPager == null) {
            // Passing null clears the dots and leaves the indicator following nothing.
            removeAllViews();
            return;
        }
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
            mObservedAdapter = adapter;
        }
        createIndicators();
    }

    private void createIndicators() {
        removeAllViews();
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        // The count is 0 when there is no pager or no adapter, so no dots are made and no page is
        // selected.
        int count = adapter == null ? 0 : adapter.getCount();
        int size = dp(8);
        int margin = dp(4);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(COLOR_UNSELECTED);
            dot.setBackground(circle);
            // At a density of 2.0 each dot is 16px with 8px on either side, so five dots take 5 ×
            // 32 = 160px of width.
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(dot, params);
        }
        // A count above 0 implies an adapter, and therefore a pager, so getCurrentItem is reached
        // only with a pager set.
        if (count > 0) {
            selectIndicator(mViewPager.getCurrentItem());
        }
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            // Only the dot whose index equals the position turns white, so a position outside
            // 0..count-1 leaves every dot translucent. A child without a GradientDrawable
            // background is skipped.
            if (dot.getBackground() instanceof GradientDrawable) {
                ((GradientDrawable) dot.getBackground()).setColor(i == position ? COLOR_SELECTED : COLOR_UNSELECTED);
            }
        }
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
