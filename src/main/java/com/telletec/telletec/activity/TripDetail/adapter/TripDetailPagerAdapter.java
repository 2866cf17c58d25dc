/*
 * Supplies the three trip detail tabs: information, directions with segment durations, and reviews
 * by trip id. The setters only store values; getItem reads them when a fragment is created, so
 * they must be set before the pager asks for pages. getItemPosition returns POSITION_NONE, so a
 * data set change makes the pager drop and rebuild every page from the current values.
 */
package com.telletec.telletec.activity.TripDetail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.TripDetail.fragment.direction.DirectionFragment;
import com.telletec.telletec.activity.TripDetail.fragment.information.TripDetailInfoFragment;
import com.telletec.telletec.activity.TripDetail.fragment.review.ReviewFragment;
import com.telletec.telletec.activity.TripDetail.model.TripDetailModel;
import com.telletec.telletec.base.BaseFragment;
import com.telletec.telletec.manager.Contextor;

import java.util.ArrayList;

public class TripDetailPagerAdapter extends FragmentStatePagerAdapter {

    private TripDetailModel items;
    private ArrayList<String> durationList;
    private ArrayList<String> timeList;
    private int mTripId;

    public TripDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 2 return null, but getCount keeps the pager within that range.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = TripDetailInfoFragment.newInstance(items);
                break;
            case 1:
                // The duration lists may be null when routes failed or the trip has fewer than two
                // places.
                fragment = DirectionFragment.newInstance(items, durationList, timeList);
                break;
            case 2:
                fragment = ReviewFragment.newInstance(mTripId);
                break;
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as changed forces recreation, so new models or durations reach the
        // tabs after a refresh.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read from the shared context each time, so they follow its current language
        // resources.
        String title = "";
        switch (position) {
            case 0:
                title = Contextor.getInstance().getContext().getString(R.string.trip_info);
                break;
            case 1:
                title = Contextor.getInstance().getContext().getString(R.string.direction);
                break;
            case 2:
                title = Contextor.getInstance().getContext().getString(R.string.reviews);
                break;
        }
        return title;
    }

    public void setitems(TripDetailModel items) {
        this.items = items;
    }

    public void setDurationList(ArrayList<String> durationList) {
        this.durationList = durationList;
    }
    public void setTimeList(ArrayList<String> timeList) {
        this.timeList = timeList;
    }

    public void setTripId(int tripId) {
        mTripId = tripId;
    }
}
