/*
 * Supplies the three create-trip pages in a fixed order: direction, general and overview. Each
 * getItem call builds a new fragment from the same model and activity presenter. Because the
 * adapter answers POSITION_NONE, these builds run again whenever the pager is refreshed.
 */
package com.telletec.telletec.activity.create.trip.adapter;

import android.support.v4.app.Fragment;

import com.telletec.telletec.activity.create.trip.ICreateTrip;
import com.telletec.telletec.activity.create.trip.adapter.direction.CreateTripDirectionFragment;
import com.telletec.telletec.activity.create.trip.adapter.general.GeneralFragment;
import com.telletec.telletec.activity.create.trip.adapter.overview.OverviewFragment;
import com.telletec.telletec.base.BaseFragment;
import com.telletec.telletec.model.MainAppModel;

public class CreateTripPagerAdapterPresenterImpl implements ICreateTripPagerAdapter.Presenter {

    private ICreateTripPagerAdapter.View view;

    private ICreateTrip.Presenter createTripActivityPresenter;

    private MainAppModel model;

    public CreateTripPagerAdapterPresenterImpl(ICreateTripPagerAdapter.View view, MainAppModel mainAppModel, ICreateTrip.Presenter parentPresenter) {
        this.view = view;
        this.model = mainAppModel;
        this.createTripActivityPresenter = parentPresenter;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem below: positions 0, 1 and 2 each have a page.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position){
            case 0:
                // Besides building the page, CreateTripDirectionFragment.newInstance stores the
                // activity presenter in that class's static field.
                fragment = CreateTripDirectionFragment.newInstance(model, createTripActivityPresenter);
                break;

            case 1:
                fragment = GeneralFragment.newInstance(model, createTripActivityPresenter);

                break;

            case 2:
                fragment = OverviewFragment.newInstance(model, createTripActivityPresenter);
                break;

            // Only reached for a position outside 0 to 2, which getCount never reports.
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getTabTitle(int position) {
        // No page has a title.
        return null;
    }
}
