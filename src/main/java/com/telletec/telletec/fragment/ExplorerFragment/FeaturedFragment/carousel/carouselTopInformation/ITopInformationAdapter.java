/*
 * Contract between the top information carousel adapter and its presenter: the presenter holds the
 * Recommend data and answers per-position text and image queries, and it calls back
 * openDetailActivity with an item id when a row is tapped.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.carousel.carouselTopInformation;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;

public interface ITopInformationAdapter {
    interface View {
        /**
         * Receives the id of the tapped item, not its list position.
         */
        void openDetailActivity(int id);
    }

    interface Presenter extends BasePresenter {
        /**
         * Replaces any earlier data; the caller must refresh the view afterwards.
         */
        void addData(Recommend recommend);

        String getInformationCover(int position);

        String getInformationIcon(int position);

        String getInformationAddress(int position);

        String getInformationTitle(int position);

        void onItemClick(int position);

        int getCount();
    }
}
