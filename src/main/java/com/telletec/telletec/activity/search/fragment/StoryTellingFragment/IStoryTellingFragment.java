/*
 * Defines the contract between the storytelling search screen and its presenter: the presenter
 * pushes results, loading state, end of list, no-result and network-error states through View, and
 * the fragment passes scroll numbers, filter positions and sort codes to Presenter.
 */
package com.telletec.telletec.activity.search.fragment.StoryTellingFragment;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;

public interface IStoryTellingFragment {
    interface View {
        void setEndOfList(boolean endOfList);

        void showNetworkError();

        void hideNetworkError();

        void setLoading(boolean loading);

        void showNoResultAvaiable();

        void hideNoResultAvaiable();

        void addMoreStoryDataList(StoryTellingFeed storyTellingFeed);

        void addData(StoryTellingFeed storyTellingFeed);
    }

    interface Presenter extends BasePresenter {
        boolean checkLoadMore(int visibleItemCount, int totalItemCount, int pastVisiblesItems);

        /**
         * StoryTellingFragment passes (true, false) when scrolling reaches the end, (false, true)
         * after a sort is chosen, and (false, false) for the first load and after a filter change.
         */
        void loadFeedData(boolean loadMore, boolean sortChanged);

        void onNetworkErrorClicked();

        void resetOffset();

        /**
         * The fragment passes list positions returned by FilterActivity, not ids.
         */
        void setFilterId(int selectedProvincePosition, int selectedAmphurPosition, int selectedCategoryPosition, int selectedSubCategoryPosition);

        void setSelectedSortCode(String sortCode);
    }
}
