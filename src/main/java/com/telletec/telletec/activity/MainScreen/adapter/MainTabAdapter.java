/*
 * Feeds the main screen's four-tab pager. The pager asks this adapter for count, items and titles,
 * and each request goes to a presenter created in the constructor, which for items calls back into
 * getPageFragment here. getPageFragment builds a new fragment for the position from the stored app
 * model, login callback, main presenter and selection positions, and logs the page view first.
 * Because getItemPosition reports every page as gone, notifyDataSetChanged makes the pager rebuild
 * its pages, so values changed through the setters reach the freshly built fragments.
 */
package com.telletec.telletec.activity.MainScreen.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.telletec.telletec.activity.MainScreen.IMain;
import com.telletec.telletec.fragment.ExplorerFragment.ExplorerFragment;
import com.telletec.telletec.fragment.HomeFragment.HomeFragment;
import com.telletec.telletec.fragment.ProfileFragment.ProfileFragment;
import com.telletec.telletec.fragment.TripFragment.TripFragment;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.model.MainAppModel;

import java.util.HashMap;
import java.util.Map;

public class MainTabAdapter extends FragmentStatePagerAdapter implements IMainTabAdapter.View {
    private FragmentManager mFragmentManager;
    private Map<Integer, String> mFragmentTags;
    private Context context;
    IMainTabAdapter.Presenter mPresenter;
    IMain.Presenter mainPresenter;
    private MainAppModel mainAppModel;
    private IMain.LoginCallback loginCallback;
    int selectedProvincePosition;
    int selectedAmphurPosition;
    int selectedCategoryPosition;
    int selectedSubCategoryPosition;

    /**
     * Holds, keyed by position (0 to 3), the fragment last returned by instantiateItem, so live
     * pages can be reached without going through the fragment manager.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();


    public MainTabAdapter(FragmentManager fm, Context context, IMain.Presenter mainPresenter,MainAppModel mainAppModel,IMain.LoginCallback loginCallback) {
        super(fm);
        mFragmentManager = fm;
        mFragmentTags = new HashMap<Integer, String>();
        this.context = context;
        this.mainPresenter = mainPresenter;
        this.mainAppModel = mainAppModel;
        this.loginCallback = loginCallback;
        // The presenter gets this adapter as its view, so getItem goes to the presenter and comes
        // back through getPageFragment.
        mPresenter = new MainTabAdapterPresenterImpl(this);
    }

    @Override
    public int getCount() {
        return mPresenter.getPageCount();
    }

    /**
     * Reporting POSITION_NONE for every page makes notifyDataSetChanged drop and recreate all
     * pages instead of keeping the old fragments, which is how a new model or province selection
     * reaches them.
     */
    @Override
    public int getItemPosition(Object object){
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return mPresenter.onGetItem(position);
    }

    @Override
    public Fragment getPageFragment(int position) {
        Fragment fragment = null;
        // Positions 0 to 3 map to home, explorer, trip and profile; any other position leaves the
        // result null, and the presenter's count of 4 keeps the pager from asking for one.
        switch (position) {
            case 0:
                // These analytics calls run whenever this page's fragment is built, including each
                // rebuild after notifyDataSetChanged.
                GoogleAnalyticManager.HitHomePageView();
                GoogleAnalyticManager.HomeFragmentClicked();
                fragment = HomeFragment.newInstance(mainAppModel);
                break;
            case 1:
                GoogleAnalyticManager.HitExplorePageView();
                GoogleAnalyticManager.ExploreFragmentClicked();
                // Explorer receives the four selection positions as they stand at build time;
                // later changes reach only fragments built afterwards.
                fragment = ExplorerFragment.newInstance(selectedProvincePosition, mainPresenter, mainAppModel, selectedAmphurPosition, selectedCategoryPosition, selectedSubCategoryPosition);
                break;
            case 2:
                GoogleAnalyticManager.HitTripPageView();
                GoogleAnalyticManager.TripFragmentClicked();
                fragment = TripFragment.newInstance();
                break;
            case 3:
                GoogleAnalyticManager.HitProfilePageView();
                GoogleAnalyticManager.ProfileFragmentClicked();
                fragment = ProfileFragment.newInstance(mainAppModel, loginCallback);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPresenter.getPageTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass reuses a fragment it already holds for this position or calls getItem for
        // a new one; either way the result is recorded by position.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    /**
     * Takes effect for pages built afterwards, for example after notifyDataSetChanged; fragments
     * that already exist are not updated here.
     */
    public void setMainAppModel(MainAppModel mainAppModel) {
        this.mainAppModel = mainAppModel;
    }

    /**
     * Read only when the explorer page is next built in getPageFragment.
     */
    public void setSelectedProvincePosition(int selectedProvincePosition) {
        this.selectedProvincePosition = selectedProvincePosition;
    }
}
