/*
 * Pairs a list screen with its presenter: the View reacts to loading, error, no-data and
 * end-of-list states and receives pages of results, while the Presenter fetches pages and gates
 * scroll-triggered loads.
 */
package com.telletec.telletec.activity.topinformation;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;

public interface ITopInfoAndStory {

    interface View {

        /**
         * Receives only the newly fetched page, whereas addTopInfoData receives a first page.
         */
        void addMoreTopInfoDataList(Recommend newRecommend);

        void addMoreTopStoryDataList(StoryTellingFeed newStoryTellingFeed);

        void addTopInfoData(Recommend recommend);

        void addTopStoryData(StoryTellingFeed storyTellingFeed);

        void clearErrorView();

        void hideLoadingWidget();

        void setEndOfList(boolean endOfList);

        void showErrorView();

        void showLoadingWidget();

        void showNoDataAvailable();
    }

    interface Presenter extends BasePresenter {

        /**
         * false fetches a first page from offset 0; true fetches the next page after what is
         * already loaded.
         */
        void loadTopInfoData(boolean isLoadMore);

        void loadTopStoryData(boolean isLoadMore);

        /**
         * true when the scroll reached the end and no request is in flight; it then marks one as
         * in flight.
         */
        boolean checkLoadMore(int visibleItemCount, int totalItem, int pastVisibleItem);
    }
}
