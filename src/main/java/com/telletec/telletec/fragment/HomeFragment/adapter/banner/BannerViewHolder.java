/*
 * Runs the home screen's banner row: a ViewPager of banner pages with a circle indicator, which
 * turns to the next page on its own every five seconds. Only the first setAdapter call on a holder
 * does the wiring: it builds the adapter, links the indicator, starts the swipe and adds the
 * listeners. Two fields carry the swipe state. The position field is written both by each tick and
 * by the page-change listener, and the autoSwipe field is cleared by the touch listener on a drag
 * and checked when the finger lifts.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.banner;

import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.telletec.telletec.R;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.widget.cicleIndicator.CircleIndicator;

public class BannerViewHolder extends RecyclerView.ViewHolder {
    private Runnable autoSwipe;

    public CircleIndicator indicator;
    public ViewPager bannerHomeVP;
    public BannerHomeAdapter adapter;
    private MainAppModel appModel;
    /**
     * Page the next tick will show. It starts at 1, so the first tick moves from page 0 to page 1.
     */
    private int position = 1;
    /**
     * Only checked for null: the swipe ticks go through the pager's own queue (View.postDelayed),
     * which holds them while the pager is off the window, so the swipe stops when the home screen
     * or this row goes away and goes on when the row is shown again.
     */
    private Handler handler = new Handler();

    public BannerViewHolder(View itemView) {
        super(itemView);
        initInflate(itemView);
    }

    private void initInflate(View view) {
        bannerHomeVP = (ViewPager) view.findViewById(R.id.bannerHomeVP);
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
    }

    /**
     * Each tick shows the page at position, steps position, wraps it at the banner count, then
     * posts a fresh Runnable. The loop therefore runs by reposting, not by recursion. With 3
     * banners and no touches, the pages go 1, 2, 0, 1 and so on.
     */
    private void startAutoSwipe() {
        autoSwipe = new Runnable() {
            @Override
            public void run() {
                bannerHomeVP.setCurrentItem(position);
                position++;
                if (position >= appModel.getBannerMain().size()) {
                    position = 0;
                }
                startAutoSwipe();
            }
        };

        bannerHomeVP.postDelayed(autoSwipe, 5000);
    }

    public void setAdapter(FragmentManager fm, MainAppModel appModel) {
        this.appModel = appModel;
        if (adapter == null) {
            adapter = new BannerHomeAdapter(fm);
            adapter.setItems(this.appModel.getBannerMain());

            bannerHomeVP.setAdapter(adapter);

            indicator.setViewPager(bannerHomeVP);

            startAutoSwipe();

            bannerHomeVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Lets the next tick move on from whatever page the user swiped to.
                    BannerViewHolder.this.position = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            bannerHomeVP.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A drag cancels the pending tick and clears autoSwipe. Lifting the finger
                    // starts a new five-second wait only if a drag cleared it, so a plain tap
                    // never runs two loops at once. Returning false leaves the pager to handle the
                    // touch itself.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            if (handler != null) {
                                if (autoSwipe != null) {
                                    bannerHomeVP.removeCallbacks(autoSwipe);
                                    autoSwipe = null;
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (handler != null) {
                                if (autoSwipe == null) {
                                    startAutoSwipe();
                                }
                            }
                            break;
                    }
                    return false;
                }
            });
        }else {
            // Later calls only refresh the existing adapter; the new model's list is not handed to
            // it.
            adapter.notifyDataSetChanged();
        }
    }
}
