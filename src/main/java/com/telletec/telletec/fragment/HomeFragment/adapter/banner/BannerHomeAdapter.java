/*
 * Supplies the home banner pager with one ImageBannerHomeFragment per banner model in the list
 * given to setItems. With no list set, the count is zero, so the pager never asks for a page.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.banner;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telletec.telletec.model.BannerDetailsModel;

import java.util.List;

public class BannerHomeAdapter extends FragmentStatePagerAdapter {

    private List<BannerDetailsModel> mBannerDao;

    public BannerHomeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return mBannerDao == null ? 0 : mBannerDao.size();
    }

    @Override
    public Fragment getItem(int position) {
        return ImageBannerHomeFragment.newInstance(mBannerDao.get(position));
    }

    /**
     * Stores the caller's list reference and does not notify the pager.
     */
    public void setItems(List<BannerDetailsModel> items) {
        mBannerDao = items;
    }

}
