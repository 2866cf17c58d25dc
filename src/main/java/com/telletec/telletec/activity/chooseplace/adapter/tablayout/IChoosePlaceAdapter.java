/*
 * Contract between the tab adapter, which builds the fragments, and its presenter, which gives the
 * page count, titles and item lookup.
 */
package com.telletec.telletec.activity.chooseplace.adapter.tablayout;

import android.support.v4.app.Fragment;

public interface IChoosePlaceAdapter {

    interface Presenter{
        int getPageCount();
        CharSequence getPageTitle(int position);
        Fragment onGetItem(int position);
    }

    interface View{
        Fragment getPageFragment(int position);
    }
}
