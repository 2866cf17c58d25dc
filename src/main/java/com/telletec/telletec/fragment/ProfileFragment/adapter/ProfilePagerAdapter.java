/*
 * Adapts the profile ViewPager to its presenter: page count, titles and fragments are all
 * delegated, and the adapter itself only supplies the Context used for title lookups.
 */
package com.telletec.telletec.fragment.ProfileFragment.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telletec.telletec.fragment.ProfileFragment.model.MyProfileData;
import com.telletec.telletec.model.MainAppModel;

public class ProfilePagerAdapter extends FragmentStatePagerAdapter implements IProfilePagerAdapter.View{

    private Context mContext;
    private IProfilePagerAdapter.Presenter mPresenter;

    /**
     * POSITION_NONE marks every current page as changed, so after a data-set change the pager
     * rebuilds each page through getItem with the latest data instead of keeping old fragments.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public ProfilePagerAdapter(FragmentManager fragmentManager, Context context, MainAppModel appModel) {
        super(fragmentManager);
        this.mContext = context;
        // The presenter gets this adapter as its view, and the model is set right away so the
        // first getItem already passes it to the page fragments.
        this.mPresenter = new ProfilePagerAdapterPresenterImpl(this);
        this.mPresenter.setMainAppModel(appModel);
    }

    @Override
    public int getCount() {
        return mPresenter.getCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPresenter.getTabTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mPresenter.getItem(position);
    }

    public void addData(MyProfileData data){
        mPresenter.addData(data);
    }

    @Override
    public Context getContext() {
        return mContext;
    }
}
