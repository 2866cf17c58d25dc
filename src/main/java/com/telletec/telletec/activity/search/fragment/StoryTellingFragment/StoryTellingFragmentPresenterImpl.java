/*
 * Loads a searchable, filterable story feed page by page from the remote service and keeps the
 * pages it has loaded. The view asks checkLoadMore on each scroll. A true answer sets the loading
 * flag and asks for the next page, which loadFeedData with loadMore set appends, moving offset to
 * the total item count. A fresh load replaces the list, while a sorted load asks again for every
 * item loaded so far, in the new order. Filter ids from setFilterId and the sort code from
 * setSelectedSortCode go with the next request, and the lifecycle hooks do nothing.
 */
package com.telletec.telletec.activity.search.fragment.StoryTellingFragment;

import android.app.Activity;

import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.model.CategoryModel;
import com.telletec.telletec.model.CityModel;
import com.telletec.telletec.model.DetailsModel;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoryTellingFragmentPresenterImpl implements IStoryTellingFragment.Presenter {
    private IStoryTellingFragment.View view;
    /**
     * Body of the latest response, whether or not it had items.
     */
    private StoryTellingFeed newStoryTellingFeed;
    /**
     * List the view shows. A fresh load replaces it and a load more appends to it, so a load more
     * needs an earlier fresh load that had items.
     */
    private StoryTellingFeed storyTellingFeed;
    /**
     * Set by checkLoadMore, so a second scroll event cannot ask for the same page while one is in
     * flight.
     */
    private boolean loading;
    private Activity activity;
    String queryString = "";
    MainAppModel appModel;
    String sort = "az";
    /**
     * For every id filter, 0 means no filter, matching what setFilterId writes for an unset
     * position.
     */
    int provinceId = 0;
    /**
     * Page size for normal loads. A sorted load overwrites it with offset until the next unsorted
     * call sets it back to 10.
     */
    int taken = 10;
    /**
     * Number of items loaded so far, and the start index of the next page.
     */
    int offset = 0;
    int categoryId = 0;
    int subCategoryId = 0;
    int amphurId = 0;

    /**
     * The categoryId given here applies until setFilterId overwrites it.
     */
    public StoryTellingFragmentPresenterImpl(IStoryTellingFragment.View view, Activity activity, MainAppModel appModel, String queryString, int categoryId) {
        this.view = view;
        this.activity = activity;
        this.appModel = appModel;
        this.queryString = queryString;
        this.categoryId = categoryId;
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
    public void loadFeedData(final boolean loadMore, boolean sorted) {
        // With no network no request is made and the loading flag is left as it was.
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            int start;
            if (sorted) {
                // Reload everything loaded so far from the beginning
                GoogleAnalyticManager.SortedClicked();
                start = 0;
                // For example, with 30 items loaded, offset is 30 and the request asks for 30
                // items from index 0.
                taken = offset;
            } else {
                start = offset;
                taken = 10;
            }

            // The language is read from ConfigPreferences on each call, so a changed language
            // applies from the next request.
            Call<StoryTellingFeed> call = HttpManager.getInstance().getService().loadStory(ConfigPreferences.getInstance().getLanguage(), queryString, provinceId, taken, start, categoryId, subCategoryId, sort, amphurId);
            call.enqueue(new Callback<StoryTellingFeed>() {
                @Override
                public void onResponse(Call<StoryTellingFeed> call, Response<StoryTellingFeed> response) {
                    if (response.isSuccessful()) {
                        newStoryTellingFeed = response.body();
                        if (loadMore) {
                            // An empty or missing page on load more marks the end of the list and
                            // leaves offset unchanged.
                            if (newStoryTellingFeed != null && newStoryTellingFeed.getList().size() != 0) {
                                storyTellingFeed.getList().addAll(newStoryTellingFeed.getList());
                                // For example, 10 items plus a page of 10 gives offset 20, so the
                                // next page starts at index 20.
                                offset = storyTellingFeed.getList().size();
                                view.addMoreStoryDataList(storyTellingFeed);
                                view.hideNoResultAvaiable();
                            } else {
                                view.setEndOfList(true);
                            }
                        } else {
                            // On a fresh load with no items, the no-result view shows while the
                            // old list and offset stay as they were.
                            if (newStoryTellingFeed != null && newStoryTellingFeed.getList().size() != 0) {
                                storyTellingFeed = newStoryTellingFeed;
                                view.addData(storyTellingFeed);
                                offset = newStoryTellingFeed.getList().size();
                                view.hideNoResultAvaiable();
                            } else {
                                view.showNoResultAvaiable();
                            }
                        }

                        // loading is cleared only here, after a successful response; a failure
                        // shows the error view, whose retry reloads the first page.
                        loading = false;
                    } else {
                        view.showNetworkError();
                    }
                }

                @Override
                public void onFailure(Call<StoryTellingFeed> call, Throwable t) {
                    view.showNetworkError();
                }
            });
        } else {
            view.showNetworkError();
        }

    }

    @Override
    public void setFilterId(int selectedProvincePosition, int selectedAmphurPosition, int selectedCategoryPosition, int selectedSubCategoryPosition) {
        // The positions are 1-based into the appModel lists, and 0 or below means no filter. For
        // example, selectedProvincePosition 3 reads getCity().get(2). The amphur position is
        // looked up inside the chosen province, and the subcategory position inside the chosen
        // category. Both need that parent position to be above 0.
        if (selectedProvincePosition <= 0) {
            this.provinceId = 0;
        } else {
            this.provinceId = appModel.getCity().get(selectedProvincePosition - 1).getCode();
        }

        if (selectedAmphurPosition <= 0) {
            this.amphurId = 0;
        } else {
            this.amphurId = appModel.getCity().get(selectedProvincePosition - 1).getAmphurs().get(selectedAmphurPosition - 1).getId();
        }

        if (selectedCategoryPosition <= 0) {
            this.categoryId = 0;
        } else {
            this.categoryId = appModel.getCategory().get(selectedCategoryPosition - 1).getId();
        }

        if (selectedSubCategoryPosition <= 0) {
            this.subCategoryId = 0;
        } else {
            this.subCategoryId = appModel.getCategory().get(selectedCategoryPosition - 1).getSubcategories().get(selectedSubCategoryPosition - 1).getId();
        }
    }

    @Override
    public void setSelectedSortCode(String sort) {
        // Stored only; it takes effect on the next loadFeedData call. The default is "az".
        this.sort = sort;
    }

    @Override
    public void resetOffset() {
        // After this, checkLoadMore refuses to ask for more until a fresh load sets offset to the
        // list size again.
        offset = 0;
    }

    @Override
    public void onNetworkErrorClicked() {
        view.hideNetworkError();
        // A retry reloads the first page.
        resetOffset();
        loadFeedData(false, false);
    }

    @Override
    public boolean checkLoadMore(int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        // The last item is on screen. For example, first visible 7 plus 3 visible reaches a total
        // of 10.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            if (!loading) {
                // True when offset is at least the list size, as it is after each successful load.
                // It needs a loaded list.
                if (offset > (storyTellingFeed.getList().size() - 1)) {
                    loading = true;
                    view.setLoading(true);
                    // The presenter does not start the request itself; the caller acts on this
                    // true.
                    return true;
                }
            }
        }
        return false;
    }
}
