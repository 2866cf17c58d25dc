/*
 * Contract between the home screen view and its presenter. The presenter reads sizes from the
 * View, pushes scroll-driven search bar state and loaded feed data into it, and toggles one shared
 * error view. The View forwards scroll, map and search bar events to the Presenter.
 */
package com.telletec.telletec.fragment.HomeFragment;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;
import com.telletec.telletec.fragment.HomeFragment.adapter.event.model.EventList;
import com.telletec.telletec.fragment.HomeFragment.adapter.promotion.model.PromotionList;

public interface IHomeFragment {

    interface View {
        void setAppBarDropShadow();

        void setSearchAlpha(int alpha);

        /**
         * Used as the divisor when scaling the scroll offset to search alpha, so it must not
         * return 0.
         */
        int getSearchViewHeight();

        /**
         * Compared against the absolute scroll offset to tell a partly collapsed bar from a fully
         * collapsed one.
         */
        int getAppBarHeight();

        void setSearchEnable();

        void setSearchDisable();

        void mapClicked();

        void addTopInfoData(Recommend response);

        void addTopStoryData(StoryTellingFeed response);

        void addEventData(EventList response);

        void addPromotionData(PromotionList  response);

        void openSearchUI();

        void showErrorView();

        void hideErrorView();
    }

    interface Presenter extends BasePresenter {

        void onSearchBarCollapsing(int currentOffset,int totalScrollRange);

        void onMapClicked();

        void loadTopInfoData();

        void loadTopStoryData();

        void loadEventData();

        void loadPromotionData();

        void onToolbarSearchClicked();
    }
}
