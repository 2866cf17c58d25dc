/*
 * Holds a list row that shows a paged banner of trip activities, with previous and next arrows and
 * a timer that advances one page every three seconds. The constructor connects the pager to a
 * ViewHolderBannerAdapter, makes the arrows step the pager one page at a time, and listens for
 * page changes to hide the previous arrow on the first page and the next arrow on the last. Page
 * selection, finger release and each timer tick all write the shared field position, which is the
 * page the timer will show next. The timer stops while the user drags or while the pager is
 * detached, and it restarts on release or reattach.
 */
package com.telletec.telletec.fragment.TripFragment.adapter.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.telletec.telletec.R;
import com.telletec.telletec.fragment.TripFragment.model.Activitytrip;
import com.telletec.telletec.widget.BannerViewPager;

import java.util.List;

public class ViewHolderBanner extends RecyclerView.ViewHolder {

    public BannerViewPager vpBanner;
    public ImageView ivPrevious, ivNext;
    public ViewHolderBannerAdapter mAdapter;
    private Context mContext;
    /**
     * Starts at 1, so the first tick, three seconds after construction, moves from page 0 to page
     * 1.
     */
    private int position = 1;
    /**
     * Holds the pending tick, or null when none is scheduled; the attach and touch listeners test
     * for null so they never start a second chain of ticks.
     */
    private Runnable autoSwipe;
    private Handler handler = new Handler();

    public ViewHolderBanner(View view, Context context) {
        super(view);
        mContext = context;
        vpBanner = (BannerViewPager) view.findViewById(R.id.vpBanner);
        ivPrevious = (ImageView) view.findViewById(R.id.ivPrevious);
        ivNext = (ImageView) view.findViewById(R.id.ivNext);
        mAdapter = new ViewHolderBannerAdapter(mContext);
        vpBanner.setAdapter(mAdapter);

        ivNext.setOnClickListener(v -> onNextClicked());

        ivPrevious.setOnClickListener(v -> onPrevClicked());


        // Only the previous arrow gets its starting state here; the next arrow keeps its layout
        // visibility until onPageSelected first runs.
        if (vpBanner.getCurrentItem() == 0) {
            ivPrevious.setVisibility(View.GONE);
        } else {
            ivPrevious.setVisibility(View.VISIBLE);
        }

        // show or hide prev and next buttons when page changed.
        vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Syncing position means the next tick shows the page the user chose before moving
                // on: after an arrow tap selects page 2, the tick calls setCurrentItem(2), which
                // leaves the page unchanged, then sets position to 3.
                ViewHolderBanner.this.position = position;
                if (position == 0) {
                    ivPrevious.setVisibility(View.GONE);
                } else {
                    ivPrevious.setVisibility(View.VISIBLE);
                }

                // With 5 banners the last index is 4, so the next arrow hides only on page 4.
                if (position == mAdapter.getCount() - 1) {
                    ivNext.setVisibility(View.GONE);
                } else {
                    ivNext.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initAutoSwipe();
    }

    /**
     * Schedules the first tick at once; from then on the null checks in the listeners decide when
     * a new chain may start.
     */
    private void initAutoSwipe() {
        startAutoSwipe();
        // Swiping stops while the row is off the screen (recycled, or its screen closed) and
        // starts again when the row comes back.
        vpBanner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (autoSwipe == null) {
                    startAutoSwipe();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(autoSwipe);
                autoSwipe = null;
            }
        });
        vpBanner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {

                    // Lifting the finger restarts the timer from the page now shown, but only if a
                    // drag stopped it first.
                    case MotionEvent.ACTION_UP:

                        if (handler != null && autoSwipe == null) {
                            position = vpBanner.getCurrentItem();
                            startAutoSwipe();
                        }

                        break;

                    // A drag cancels the pending tick so the timer cannot jump the page while the
                    // finger is moving it.
                    case MotionEvent.ACTION_MOVE:
                        if (handler != null && autoSwipe != null) {
                            handler.removeCallbacks(autoSwipe);
                            autoSwipe = null;
                        }
                        break;
                }

                // Returning false leaves the touch unconsumed, so the pager still handles the
                // swipe itself.
                return false;

            }
        });
    }

    /**
     * onPageSelected hides this arrow on the last page, so a tap here normally stays within the
     * pages.
     */
    private void onNextClicked() {
        vpBanner.setCurrentItem(vpBanner.getCurrentItem() + 1, true);
    }

    private void onPrevClicked() {
        vpBanner.setCurrentItem(vpBanner.getCurrentItem() - 1, true);
    }

    /**
     * Each tick shows position, advances it with wraparound, then schedules the next tick, so the
     * chain runs until a listener removes the pending runnable. With 3 banners and position 1, the
     * ticks show pages 1, 2, 0, 1 and so on.
     */
    private void startAutoSwipe() {
        autoSwipe = new Runnable() {
            @Override
            public void run() {
                vpBanner.setCurrentItem(position);

                position++;

                // Wraps back to the first page; with no data getCount() is 0, so position resets
                // to 0 on every tick.
                if (position >= mAdapter.getCount()) {
                    position = 0;
                }

                startAutoSwipe();
            }
        };

        handler.postDelayed(autoSwipe, 3000);
    }

    /**
     * Hands the list to the pager adapter, which reads it for the page count and for each page's
     * content.
     */
    public void addBannerData(List<Activitytrip> bannerData) {
        mAdapter.addBannerData(bannerData);
    }

}
