/*
 * Binds the header row of a detail list: text fields, a rating block, an image gallery pager fed
 * by its own adapter, and a map fragment looked up in the given fragment manager. The gallery
 * moves forward on a 3-second Handler loop, which shares the position and autoSwipe fields with
 * the pager's page-change, touch and attach listeners. Gallery URLs reach the pager through
 * addImageGalleryData, and each tick reads the adapter's current count to wrap around.
 */
package com.telletec.telletec.activity.informationdetail.adapter.header;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.telletec.telletec.R;
import com.telletec.telletec.widget.BannerViewPager;
import com.telletec.telletec.widget.CommonTextView;

import java.util.List;

public class ViewHolderHeader extends RecyclerView.ViewHolder {

    /**
     * Index the next tick selects; starting at 1 makes the first tick leave page 0. Both the loop
     * and onPageSelected write it.
     */
    private int position = 1;
    /**
     * Bound to the looper of the constructing thread, normally the main thread, so ticks may touch
     * the pager.
     */
    private Handler handler = new Handler();
    /**
     * The pending tick, or null while the loop is stopped; the listeners test for null so only one
     * chain runs at a time.
     */
    private Runnable autoSwipe;

    private Context mContext;

    public CommonTextView tvTitle, tvSubTitle, tvDetail, tvTel, tvWebsite, tvAddress , tvRecommendHeader ,tvRatings;
    private BannerViewPager vpImage;

    public LinearLayout ratingLi;
    public RatingBar ratings;

    public SupportMapFragment mapFragment;
    public GoogleMap mMap;
    public Marker marker;

    public ViewHolderHeaderItemAdapter mAdapter;

    public ViewHolderHeader(View itemView, Context mContext, FragmentManager fm) {
        super(itemView);

        this.mContext = mContext;

        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
        tvDetail = itemView.findViewById(R.id.tvDetail);
        tvTel = itemView.findViewById(R.id.tvTel);
        tvWebsite = itemView.findViewById(R.id.tvWebsite);
        tvAddress = itemView.findViewById(R.id.tvAddress);
        vpImage = itemView.findViewById(R.id.vpImage);
        tvRecommendHeader = itemView.findViewById(R.id.tvRecommendHeader);

        tvRatings = itemView.findViewById(R.id.tvRatings);
        ratings = itemView.findViewById(R.id.ratings);
        ratingLi = itemView.findViewById(R.id.ratingLi);

        mAdapter = new ViewHolderHeaderItemAdapter(mContext);

        vpImage.setAdapter(mAdapter);

        // Searched in the passed manager, not in itemView, so the map must already be in that
        // manager's layout or this is null.
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);

        // Starts the loop first, so the attach listener added inside sees autoSwipe already set
        // and starts no second chain.
        initAutoSwipe();
    }


    private void initAutoSwipe(){

        // Moves to the next page every few seconds; dragging the pager pauses this until the finger is lifted
        startAutoSwipe();

        vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // empty
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the loop in step with manual swipes: after the user lands on page k, the
                // next tick selects k again before advancing.
                ViewHolderHeader.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // empty
            }
        });

        // MOVE cancels the pending tick and clears autoSwipe. UP, or CANCEL when the list takes the
        // drag over, restarts only when autoSwipe is null, so a tap without a drag does not post a
        // second chain. Returning false lets the pager still handle the drag.
        vpImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_MOVE:
                        if(handler != null){
                            if(autoSwipe != null){
                                handler.removeCallbacks(autoSwipe);
                                autoSwipe = null;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if(handler != null){
                            if(autoSwipe == null){
                                startAutoSwipe();
                            }
                        }
                        break;
                }
                return false;
            }
        });

        // The ticks run only while the pager is in a window: a recycled row or a closed screen
        // stops them, and the row's coming back starts them again.
        vpImage.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if(autoSwipe == null){
                    startAutoSwipe();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                handler.removeCallbacks(autoSwipe);
                autoSwipe = null;
            }
        });

    }


    /**
     * Each tick stores a fresh Runnable in autoSwipe, so removeCallbacks always targets the one
     * pending tick. With 3 images: tick one shows page 1 and sets position to 2, tick two shows
     * page 2 and wraps to 0, tick three shows page 0.
     */
    private void startAutoSwipe(){
        autoSwipe = new Runnable() {
            @Override
            public void run() {
                vpImage.setCurrentItem(position);
                position++;
                // Checked after the increment; with no images the count is 0, so position resets
                // to 0 on every tick.
                if(position >= mAdapter.getCount()){
                    position = 0;
                }

                startAutoSwipe();
            }
        };

        handler.postDelayed(autoSwipe, 3000);
    }

    public void addImageGalleryData(List<String> data){

        mAdapter.addGalleryData(data);

    }

}
