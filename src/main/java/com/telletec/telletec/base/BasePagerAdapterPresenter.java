package com.telletec.telletec.base;

import android.support.v4.app.Fragment;

/**
 * What a pager adapter asks its presenter: how many pages, the page at a position and its title.
 */
public interface BasePagerAdapterPresenter {

    int getCount();

    Fragment getItem(int position);

    CharSequence getTabTitle(int position);
}
