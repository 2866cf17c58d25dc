/*
 * Splits the featured list into a View, which the adapter implements and which declares no
 * methods, and a Presenter, which decides the row count and row types and receives both feed
 * payloads.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;

public interface IFeaturedAdapter {
    interface View {
    }

    interface Presenter extends BasePresenter {
        int getCount();

        int getItemViewType(int position);

        void addTopInfoData(Recommend recommend);

        void addTopStoryData(StoryTellingFeed storyTellingFeed);
    }
}
