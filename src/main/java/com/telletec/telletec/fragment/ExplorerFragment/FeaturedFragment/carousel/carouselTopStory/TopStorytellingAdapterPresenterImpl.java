/*
 * Keeps the current feed for the carousel and gives the adapter its items by position. A row click
 * becomes an openStoryDetail call on the view, carrying that item's id. The lifecycle hooks are
 * empty.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.carousel.carouselTopStory;

import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;

/**
 * Holds at most one feed at a time.
 */
public class TopStorytellingAdapterPresenterImpl implements ITopStorytellingAdapter.Presenter {
    StoryTellingFeed data;

    private ITopStorytellingAdapter.View view;

    public TopStorytellingAdapterPresenterImpl(ITopStorytellingAdapter.View view){
        this.view = view;
    }

    @Override
    public void addData(StoryTellingFeed storyTellingFeed) {
        // A new feed replaces the previous one; items are never merged.
        this.data = storyTellingFeed;
    }

    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnStart() {

    }

    @Override
    public void viewOnResume() {

    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnStop() {

    }

    @Override
    public void viewOnDestroy() {

    }

    @Override
    public int getCount() {
        // With no feed the count is 0, so the carousel shows no rows. The three text and cover
        // getters also return null in that case.
        return data != null ? data.getList().size() : 0;
    }

    @Override
    public String getDataCover(int position) {
        return data != null ? data.getList().get(position).getCover() : null;
    }

    @Override
    public String getDataDescription(int position) {
        return data != null ? data.getList().get(position).getOverview() : null;
    }

    @Override
    public String getDataTitle(int position) {
        return data != null ? data.getList().get(position).getName() : null;
    }

    @Override
    public void onStoryClick(int position) {
        // Reads the item at the clicked position from the current feed. The position must
        // therefore come from a count taken against this same feed.
        view.openStoryDetail(data.getList().get(position).getId());
    }
}
