/*
 * Supplies the choose-place pager with a fixed count of two tabs and their titles, read from
 * string resources through Contextor's context. Building the fragment for a position is passed
 * back to the View.
 */
package com.telletec.telletec.activity.chooseplace.adapter.tablayout;

import android.support.v4.app.Fragment;

import com.telletec.telletec.R;
import com.telletec.telletec.manager.Contextor;

public class ChoosePlaceAdapterPresenterImpl implements IChoosePlaceAdapter.Presenter {

    IChoosePlaceAdapter.View view;
    private final int PAGE_COUNT = 2;


    public ChoosePlaceAdapterPresenterImpl(IChoosePlaceAdapter.View view) {
        this.view = view;
    }

    @Override
    public int getPageCount() {
        return PAGE_COUNT;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 or 1 gets an empty title.
        String title = "";
        switch (position) {
            case 0:
                title = Contextor.getInstance().getContext().getString(R.string.pages);
                break;
            case 1:
                title = Contextor.getInstance().getContext().getString(R.string.my_pins);
                break;
        }
        return title;
    }

    @Override
    public Fragment onGetItem(int position) {
        return view.getPageFragment(position);
    }
}
