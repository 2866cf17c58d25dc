/*
 * Supplies the main tab pager's fixed page count of four and a localized title for each position,
 * read through the app-wide context from Contextor. It gets page fragments by calling back into
 * the view's getPageFragment.
 */
package com.telletec.telletec.activity.MainScreen.adapter;

import android.support.v4.app.Fragment;

import com.telletec.telletec.R;
import com.telletec.telletec.manager.Contextor;

/**
 * Presenter class for the main tab pages
 *
 */
public class MainTabAdapterPresenterImpl  implements IMainTabAdapter.Presenter {

    /**
     * Must match the positions handled in getPageTitle and in the view's getPageFragment, 0 to 3.
     */
    private final int PAGE_COUNT = 4;
    IMainTabAdapter.View view;

    public MainTabAdapterPresenterImpl(IMainTabAdapter.View view) {
        this.view = view;
    }

    @Override
    public int getPageCount() {
       return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String pageTitle = "";
        // Positions outside 0 to 3 fall through and return the empty title.
        switch (position) {
            case 0:
                pageTitle = Contextor.getInstance().getContext().getString(R.string.main_tab_home);
                break;
            case 1:
                pageTitle = Contextor.getInstance().getContext().getString(R.string.main_tab_explore);
                break;
            case 2:
                pageTitle = Contextor.getInstance().getContext().getString(R.string.main_tab_trip);
                break;
            case 3:
                pageTitle = Contextor.getInstance().getContext().getString(R.string.main_tab_profile);
                break;

        }
        return pageTitle;
    }

    @Override
    public Fragment onGetItem(int position) {
        // Nothing is cached here, so each call builds a new fragment through the view.
        return view.getPageFragment(position);
    }

}
