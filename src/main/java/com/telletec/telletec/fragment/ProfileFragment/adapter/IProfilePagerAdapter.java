/*
 * Splits the profile pager adapter into a view that only supplies a Context and a presenter that
 * decides page count, page fragments, tab titles and the profile data they show.
 */
package com.telletec.telletec.fragment.ProfileFragment.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.telletec.telletec.fragment.ProfileFragment.model.MyProfileData;
import com.telletec.telletec.model.MainAppModel;

public interface IProfilePagerAdapter {

    interface Presenter {

        int getCount();

        Fragment getItem(int position);

        CharSequence getTabTitle(int position);

        void addData(MyProfileData data);

        void setMainAppModel(MainAppModel appModel);

    }

    interface View {

        Context getContext();

    }
}
