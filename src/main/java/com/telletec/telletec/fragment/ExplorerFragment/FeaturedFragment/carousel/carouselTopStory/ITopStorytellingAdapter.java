/*
 * Pairs the top-story carousel adapter with its presenter: the presenter holds the story feed and
 * answers per-position lookups, and on a click it passes the row's id back through View so the
 * story detail opens.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.carousel.carouselTopStory;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;

public interface ITopStorytellingAdapter {
    interface View {
        void openStoryDetail(Integer id);
    }

    interface Presenter extends BasePresenter {
        void addData(StoryTellingFeed storyTellingFeed);

        int getCount();

        String getDataCover(int position);

        String getDataDescription(int position);

        String getDataTitle(int position);

        void onStoryClick(int position);
    }
}
