/*
 * Stores the single story feed the carousel shows and answers the count, cover, title and overview
 * for each position from it. A click at a position becomes that story's id, which is handed back
 * to the view. The lifecycle hooks do nothing.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.story.adapter;

import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;

public class HomeTopStorytellingAdapterPresenterImpl implements IHomeTopStorytellingAdapter.Presenter{

    private IHomeTopStorytellingAdapter.View view;
    /**
     * Replaced whole by each addData call. It stays null until the first call, and while null the
     * count is zero.
     */
    StoryTellingFeed data;

    public HomeTopStorytellingAdapterPresenterImpl(IHomeTopStorytellingAdapter.View view) {
        this.view = view;
    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnStart() {

    }
    @Override
    public void viewOnCreate() {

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
    public void addData(StoryTellingFeed data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null ? data.getList().size() : 0;
    }

    @Override
    public String getDataCover(int position) {
        // Without a feed the getters return null, but with one the position must be within the
        // list.
        return data != null ? data.getList().get(position).getCover() : null;
    }

    @Override
    public String getDataTitle(int position) {
        return data != null ? data.getList().get(position).getName() : null;
    }

    @Override
    public String getDataDescription(int position) {
        return data != null ? data.getList().get(position).getOverview() : null;
    }

    @Override
    public void onStoryClick(int position) {
        // Reached only from a bound item's click, and items are bound only while getCount is above
        // zero, so data is set by then.
        view.openStoryDetail(data.getList().get(position).getId());
    }
}
