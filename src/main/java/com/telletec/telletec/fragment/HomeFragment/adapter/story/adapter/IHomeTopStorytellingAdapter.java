/*
 * Contract between the story carousel adapter and its presenter. The presenter holds the feed and
 * answers by position, and the view opens a story's detail screen when given its id.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.story.adapter;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;

public interface IHomeTopStorytellingAdapter {

    interface Presenter extends BasePresenter {
        void addData(StoryTellingFeed data);

        int getCount();

        String getDataCover(int position);

        String getDataTitle(int position);

        String getDataDescription(int position);

        void onStoryClick(int adapterPosition);
    }

    interface View{
        void openStoryDetail(Integer id);

    }
}
