/*
 * Splits the main tab pager into a view that builds page fragments and a presenter that answers
 * count, item and title queries.
 */
package com.telletec.telletec.activity.MainScreen.adapter;

import android.support.v4.app.Fragment;

public interface IMainTabAdapter {
    interface View {
        Fragment getPageFragment(int position);
    }

    interface Presenter  {
        int getPageCount();
        Fragment onGetItem(int position);
        CharSequence getPageTitle(int position);
    }

}
