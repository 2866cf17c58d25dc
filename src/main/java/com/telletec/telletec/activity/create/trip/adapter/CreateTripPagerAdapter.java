/*
 * Backs the create-trip pager by handing every count, page and title request to a presenter built
 * in the constructor, which carries the shared model and the host activity's presenter to each
 * page.
 */
package com.telletec.telletec.activity.create.trip.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.telletec.telletec.activity.create.trip.ICreateTrip;
import com.telletec.telletec.base.BasePagerAdapter;
import com.telletec.telletec.model.MainAppModel;

public class CreateTripPagerAdapter extends BasePagerAdapter
        implements ICreateTripPagerAdapter.View {

    private Context mContext;

    private ICreateTripPagerAdapter.Presenter mPresenter;

    public CreateTripPagerAdapter(FragmentManager fragmentManager, Context context, MainAppModel mainAppModel, ICreateTrip.Presenter parentPresenter) {
        super(fragmentManager);
        mContext = context;
        mPresenter = new CreateTripPagerAdapterPresenterImpl(this, mainAppModel, parentPresenter);
    }

    @Override
    public int getCount() {
        return mPresenter.getCount();
    }

    @Override
    public Fragment getItem(int position) {
        return mPresenter.getItem(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPresenter.getTabTitle(position);
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE tells the pager that no page keeps its place, so each notifyDataSetChanged
        // drops the pages and asks getItem for fresh ones.
        return POSITION_NONE;
    }

}
