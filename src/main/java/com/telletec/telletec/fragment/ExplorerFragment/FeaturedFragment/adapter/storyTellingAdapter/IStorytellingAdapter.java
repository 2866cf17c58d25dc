/*
 * Contract between the story list's adapter and presenter: the Presenter holds a StoryTellingFeed
 * and answers counts, view types, cover, title and description by position, and a read-article tap
 * reaches View.openStoryDetail with the story's id.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;

public interface IStorytellingAdapter {
    interface Presenter extends BasePresenter {
        void addData(StoryTellingFeed data);

        int getCount();

        int getItemViewType(int position);

        String getDataCover(int position);

        String getDataTitle(int position);

        String getDataDescription(int position);

        void onBtnReadArticleClick(int position);
    }

    interface View {
        void openStoryDetail(Integer id);
    }
}
