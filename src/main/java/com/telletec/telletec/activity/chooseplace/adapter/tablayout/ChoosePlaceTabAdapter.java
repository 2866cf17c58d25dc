/*
 * Pager adapter for the two choose-place tabs. It asks its presenter for the count, titles and
 * items, and the presenter calls back getPageFragment here to build each fragment. The query
 * string passed to prepareData is handed to new fragments.
 */
package com.telletec.telletec.activity.chooseplace.adapter.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.telletec.telletec.activity.chooseplace.IChoosePlace;
import com.telletec.telletec.activity.chooseplace.fragment.pin.MyPinFragment;
import com.telletec.telletec.activity.chooseplace.fragment.places.PlacesFragment;
import com.telletec.telletec.model.MainAppModel;

public class ChoosePlaceTabAdapter extends FragmentStatePagerAdapter implements IChoosePlaceAdapter.View {


    IChoosePlaceAdapter.Presenter mPresenter;
    SparseArray<Fragment> registeredFragments = new SparseArray<>();
    MainAppModel mainAppModel;
    private Context context;
    private String queryString = "";
    private IChoosePlace.Presenter choosePlacePesenter;


    public ChoosePlaceTabAdapter(final FragmentManager fm, Context context, MainAppModel mainAppModel, IChoosePlace.Presenter choosePlacePesenter) {
        super(fm);
        this.context = context;
        this.mainAppModel = mainAppModel;
        this.choosePlacePesenter = choosePlacePesenter;
        mPresenter = new ChoosePlaceAdapterPresenterImpl(this);
    }

    @Override
    public int getCount() {
        return mPresenter.getPageCount();
    }

    @Override
    public Fragment getItem(int position) {
        return mPresenter.onGetItem(position);
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged.
     * Each page is then rebuilt through getItem and picks up the current queryString.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getPageFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                // Position 0 is PlacesFragment, built with the model, the query and the
                // choose-place presenter. Position 1 is MyPinFragment, built with the query only.
                fragment = PlacesFragment.newInstance(mainAppModel, queryString,choosePlacePesenter);
                break;
            case 1:
                fragment = MyPinFragment.newInstance(queryString);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPresenter.getPageTitle(position);
    }

    /**
     * Only stores the query. It reaches fragments that are created afterwards, such as those
     * rebuilt after notifyDataSetChanged.
     */
    public void prepareData(String queryString){
        this.queryString = queryString;
    }
}
