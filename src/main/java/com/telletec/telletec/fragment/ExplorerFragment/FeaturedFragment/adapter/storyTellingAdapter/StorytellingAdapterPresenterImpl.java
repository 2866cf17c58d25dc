/*
 * Keeps the last StoryTellingFeed it receives and answers the adapter's per-position questions
 * from its list, adding one footer row after the stories. A read-article tap maps a position to
 * the story's id and calls the view. The lifecycle hooks are empty.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter;

import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;

public class StorytellingAdapterPresenterImpl implements IStorytellingAdapter.Presenter {
    private IStorytellingAdapter.View view;
    StoryTellingFeed data;

    public StorytellingAdapterPresenterImpl(IStorytellingAdapter.View view) {
        this.view = view;
    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnCreate() {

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
    public void addData(StoryTellingFeed storyTellingFeed) {
        // Each call replaces the previous feed rather than extending it.
        this.data = storyTellingFeed;
    }

    // One extra row at the end for the loading footer
    @Override
    public int getCount() {
        // Example: a feed of 7 stories gives 8 rows; with no feed the count is 0.
        return data != null ? data.getList().size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the list size are stories (0), and the position equal to the size is the
        // footer (1).
        return position < data.getList().size() ? 0 : 1;
    }

    @Override
    public String getDataCover(int position) {
        return data != null ? data.getList().get(position).getCover() : null;
    }

    @Override
    public String getDataTitle(int position) {
        return data != null ? data.getList().get(position).getName() : null;
    }

    @Override
    public String getDataDescription(int position) {
        // The description row shows the story's overview text.
        return data != null ? data.getList().get(position).getOverview() : null;
    }

    @Override
    public void onBtnReadArticleClick(int position) {
        view.openStoryDetail(data.getList().get(position).getId());
    }
}
