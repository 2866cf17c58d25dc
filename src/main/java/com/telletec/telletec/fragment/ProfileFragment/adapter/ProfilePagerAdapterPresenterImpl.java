/*
 * Decides the two profile tabs: position 0 is the trips list and 1 is the pins list, each built as
 * a new fragment from whatever MyProfileData was last stored.
 */
package com.telletec.telletec.fragment.ProfileFragment.adapter;

import android.support.v4.app.Fragment;

import com.telletec.telletec.R;
import com.telletec.telletec.fragment.ProfileFragment.adapter.mypin.MyPinFragment;
import com.telletec.telletec.fragment.ProfileFragment.adapter.mytrip.MyTripFragment;
import com.telletec.telletec.fragment.ProfileFragment.model.MyProfileData;
import com.telletec.telletec.model.MainAppModel;

public class ProfilePagerAdapterPresenterImpl implements IProfilePagerAdapter.Presenter {

    private IProfilePagerAdapter.View view;
    MyProfileData data;
    private MainAppModel mainAppModel;

    public ProfilePagerAdapterPresenterImpl(IProfilePagerAdapter.View view) {
        this.view = view;
    }

    @Override
    public void setMainAppModel(MainAppModel appModel) {
        this.mainAppModel = appModel;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment frag = null;
        switch (position) {
            case 0:
                // Before addData has run the data is null, so the fragment is created with null
                // trips and the shared model; the pins case does the same.
                if (data != null)frag = MyTripFragment.newInstance(data.getTrips(),mainAppModel);
                else frag = MyTripFragment.newInstance(null,mainAppModel);
                break;
            case 1:
                if (data != null)frag = MyPinFragment.newInstance(data.getPins(),mainAppModel);
                else frag = MyPinFragment.newInstance(null,mainAppModel);
                break;
        }

        // A position other than 0 or 1 falls through the switch and returns null.
        return frag;
    }

    @Override
    public CharSequence getTabTitle(int position) {

        String tab_title = null;
        switch (position) {
            case 0:
                // Titles are read from string resources through the view's Context, so they follow
                // the app's locale; other positions give null.
                tab_title = view.getContext().getString(R.string.profile_mytrip_title);
                break;
            case 1:
                tab_title = view.getContext().getString(R.string.profile_mypin_title);
                break;

        }
        return tab_title;
    }

    @Override
    public void addData(MyProfileData data) {
        // Only stores the data; fragments already created keep their old lists until getItem is
        // called again.
        this.data = data;
    }
}
