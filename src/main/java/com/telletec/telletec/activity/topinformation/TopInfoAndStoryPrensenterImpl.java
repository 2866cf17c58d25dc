/*
 * Fetches top information or top stories page by page with Retrofit and reports each result to the
 * View. A first-page load requests take items from offset 0 and replaces the stored page; a
 * load-more requests from offset, appends to the stored list and advances offset to its new size.
 * The loading flag, set by checkLoadMore and reset after a successful response, keeps scroll
 * events from issuing overlapping load-more requests. Both load methods share offset and loading.
 */
package com.telletec.telletec.activity.topinformation;

import android.app.Activity;

import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopInfoAndStoryPrensenterImpl implements ITopInfoAndStory.Presenter {

    private ITopInfoAndStory.View view;
    private Activity activity;

    private static int MODE_TOP_INFO = 1;
    private static int MODE_TOP_STORY = 2;
    int mode;

    /**
     * recommend holds every item loaded so far for top information; newRecommend holds only the
     * latest response body.
     */
    private Recommend recommend;
    private Recommend newRecommend;
    private StoryTellingFeed storyTellingFeed;
    private StoryTellingFeed newStoryTellingFeed;
    /**
     * true from the moment checkLoadMore approves a load until a response with a successful status
     * arrives; onFailure and unsuccessful statuses leave it set.
     */
    private boolean loading;

    /**
     * Page size is take. offset is the index of the next item a load-more requests, e.g. after a
     * first page of 10 the next call asks for 10 starting at 10; a first page starts at 0.
     */
    int offset = 0;
    int take = 10;

    public TopInfoAndStoryPrensenterImpl(ITopInfoAndStory.View view, Activity activity, int mode) {
        this.view = view;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean checkLoadMore(int visibleItemCount, int totalItem, int pastVisibleItem) {
        // Loads when the first visible position plus the visible count reaches totalItem: with 6
        // visible, first at 4 and totalItem 10, 10 is not below 10, so this returns true; with
        // first at 3 the sum is 9 and it returns false. A pending request also returns false.
        if (visibleItemCount + pastVisibleItem < totalItem || loading) {
            return false;
        }
        loading = true;
        return true;
    }

    @Override
    public void loadTopInfoData(final boolean isLoadMore) {

        // Without a network no request is made: the error view is shown, the loading widget
        // hidden, and loading is left as it was.
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            view.clearErrorView();
            if (!isLoadMore) {
                // Only a first-page load shows the full-screen loading widget.
                view.showLoadingWidget();
            }
            // A first page always starts at 0, whatever offset was left from earlier pages.
            Call<Recommend> call = HttpManager.getInstance().getService()
                    .loadTopInformation(ConfigPreferences.getInstance().getLanguage(), take, isLoadMore ? offset : 0);
            call.enqueue(new Callback<Recommend>() {
                @Override
                public void onFailure(Call<Recommend> call, Throwable t) {
                    view.showErrorView();
                    view.hideLoadingWidget();
                }

                @Override
                public void onResponse(Call<Recommend> call, Response<Recommend> response) {
                    if (response.isSuccessful()) {

                        newRecommend = response.body();

                        if (isLoadMore) {
                            if (newRecommend != null && newRecommend.getList() != null && newRecommend.getList().size() != 0) {
                                // Relies on recommend having been set by an earlier first-page
                                // load. Offset becomes the accumulated size: a first page of 10
                                // plus a second of 10 moves it from 10 to 20.
                                recommend.getList().addAll(newRecommend.getList());
                                offset = recommend.getList().size();
                                view.addMoreTopInfoDataList(newRecommend);
                            } else {
                                // An empty or missing page ends the list; loading is still reset
                                // below, so a later scroll can ask again.
                                view.setEndOfList(true);
                            }
                        } else {
                            // An empty or missing first page shows the no-data view but is still
                            // handed to the view and stored.
                            if (newRecommend == null || newRecommend.getList() == null || newRecommend.getList().size() == 0) {
                                view.showNoDataAvailable();
                            }
                            recommend = newRecommend;
                            view.addTopInfoData(newRecommend);
                            // A null body or list gives offset 0, so the next load-more starts
                            // from the beginning.
                            offset = newRecommend == null || newRecommend.getList() == null ? 0 : newRecommend.getList().size();
                        }
                        loading = false;
                    } else {
                        // An unsuccessful status shows the error view but does not reset loading.
                        view.showErrorView();
                    }
                    // Runs after both successful and unsuccessful statuses.
                    view.hideLoadingWidget();
                }
            });
        } else {
            view.showErrorView();
            view.hideLoadingWidget();
        }
    }

    /**
     * Mirrors loadTopInfoData for StoryTellingFeed, using storyTellingFeed and newStoryTellingFeed
     * and the same shared offset and loading fields.
     */
    @Override
    public void loadTopStoryData(final boolean isLoadMore) {
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            view.clearErrorView();
            if (!isLoadMore) {
                view.showLoadingWidget();
            }
            Call<StoryTellingFeed> call = HttpManager.getInstance().getService()
                    .loadTopStory(ConfigPreferences.getInstance().getLanguage(), take, isLoadMore ? offset : 0);
            call.enqueue(new Callback<StoryTellingFeed>() {
                @Override
                public void onFailure(Call<StoryTellingFeed> call, Throwable t) {
                    view.showErrorView();
                    view.hideLoadingWidget();
                }

                @Override
                public void onResponse(Call<StoryTellingFeed> call, Response<StoryTellingFeed> response) {
                    if (response.isSuccessful()) {

                        newStoryTellingFeed = response.body();

                        if (isLoadMore) {
                            if (newStoryTellingFeed != null && newStoryTellingFeed.getList() != null && newStoryTellingFeed.getList().size() != 0) {
                                // Needs storyTellingFeed from an earlier first-page load; offset
                                // becomes the total count, e.g. 10 + 7 gives 17.
                                storyTellingFeed.getList().addAll(newStoryTellingFeed.getList());
                                offset = storyTellingFeed.getList().size();
                                view.addMoreTopStoryDataList(newStoryTellingFeed);
                            } else {
                                view.setEndOfList(true);
                            }
                        } else {
                            // An empty or missing first page shows the no-data view, and the page
                            // is still stored and handed to the view.
                            if (newStoryTellingFeed == null || newStoryTellingFeed.getList() == null || newStoryTellingFeed.getList().size() == 0) {
                                view.showNoDataAvailable();
                            }
                            storyTellingFeed = newStoryTellingFeed;
                            offset = storyTellingFeed == null || storyTellingFeed.getList() == null ? 0 : storyTellingFeed.getList().size();
                            view.addTopStoryData(newStoryTellingFeed);
                        }
                        loading = false;
                    } else {
                        view.showErrorView();
                    }
                    view.hideLoadingWidget();
                }
            });
        } else {
            view.showErrorView();
            view.hideLoadingWidget();
        }
    }

    /**
     * None of the lifecycle hooks does any work, so the activity's forwarding has no effect.
     */
    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnDestroy() {

    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnResume() {

    }

    @Override
    public void viewOnStart() {

    }

    @Override
    public void viewOnStop() {

    }
}
