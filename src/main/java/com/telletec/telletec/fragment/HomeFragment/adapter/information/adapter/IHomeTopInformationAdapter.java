/*
 * Contract between the top-information carousel adapter and its presenter: the presenter stores
 * the Recommend data and answers the count and per-position text and image queries. The view only
 * opens the detail screen for the id that the presenter picks on a tap.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.information.adapter;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;

public interface IHomeTopInformationAdapter {
    interface View {
        void openDetailActivity(int informationId);
    }

    interface Presenter extends BasePresenter {
        void addData(Recommend recommend);

        int getCount();

        String getInformationCover(int position);

        String getInformationTitle(int position);

        String getInformationAddress(int position);

        String getInformationIcon(int position);

        void onItemClick(int position);
    }
}
