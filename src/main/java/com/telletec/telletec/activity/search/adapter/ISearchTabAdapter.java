/*
 * Contract pair for the search tab pager: the presenter answers count, titles and items, while the
 * view supplies a context and builds page fragments.
 */
package com.telletec.telletec.activity.search.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

public interface ISearchTabAdapter {
    interface Presenter {
        Fragment onGetItem(int position);
        int getPageCount();
        CharSequence getPageTitle(int position);
    }

    interface View {
        Context getContext();
        Fragment getPageFragment(int position);
    }

}
