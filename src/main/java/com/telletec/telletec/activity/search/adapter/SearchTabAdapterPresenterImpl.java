/*
 * Supplies the fixed page count and the tab titles from string resources, and gets the page
 * fragments by delegating back to the view.
 */
package com.telletec.telletec.activity.search.adapter;

import android.support.v4.app.Fragment;

import com.telletec.telletec.R;

public class SearchTabAdapterPresenterImpl implements ISearchTabAdapter.Presenter {
    private final int PAGE_COUNT = 2;
    ISearchTabAdapter.View view;

    public SearchTabAdapterPresenterImpl(ISearchTabAdapter.View view) {
        this.view = view;
    }

    @Override
    public int getPageCount() {
        return PAGE_COUNT;
    }

    /**
     * Titles are read through the view's context, so the view must have one; positions outside 0
     * and 1 get an empty title.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        String text = "";
        switch (position) {
            case 0:
                text = view.getContext().getString(R.string.tab_information);
                break;
            case 1:
                text = view.getContext().getString(R.string.tab_story_telling);
                break;
            default:
                text = "";
        }
        return text;
    }

    @Override
    public Fragment onGetItem(int position) {
        return view.getPageFragment(position);
    }
}
