/*
 * Backs a paged, filterable and sortable search list. The view reports scroll positions to
 * checkLoadMore, which uses the loading flag to block overlapping requests. loadInformationData
 * then fetches a page through the shared HTTP service and either appends it to the held Recommend
 * or replaces it. offset counts the items held and is also the start index of the next page.
 * setFilterId and setSelectedSortCode only change query fields, so a caller must reset the offset
 * and reload before they take effect.
 */
package com.telletec.telletec.activity.search.fragment.InformationFragment;

import android.app.Activity;

import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.model.CategoryModel;
import com.telletec.telletec.model.CityModel;
import com.telletec.telletec.model.DetailsModel;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.util.NetworkUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InformationFragmentPresenterImpl implements IInformationFragment.Presenter {
    String queryString="";
    String sort = "az";
    /**
     * Query parameters sent with every request; setFilterId writes 0 into each id when nothing is
     * selected for it.
     */
    int provinceId = 0;
    /**
     * Page size: 10 for normal pages, but during a sort-changed reload it is the whole count
     * already held.
     */
    int taken = 10;
    /**
     * Number of items currently held, taken from the list size after each successful non-empty
     * load, and the start index of the next page.
     */
    int offset = 0;
    int categoryId = 0;
    int subCategoryId = 0;
    int amphurId = 0;
    /**
     * Set by checkLoadMore and cleared only after a successful response, so scroll events arriving
     * in between cannot start a second page request.
     */
    private boolean loading;
    private IInformationFragment.View view;
    private Activity activity;
    private Recommend recommend;
    MainAppModel appModel;
    /**
     * Latest response body, kept apart from recommend so that an empty page never replaces the
     * list already shown.
     */
    private Recommend newRecommend;

    public InformationFragmentPresenterImpl(IInformationFragment.View view, Activity activity, MainAppModel appModel, String searchKeyWord, int categoryId) {
        this.view = view;
        this.activity = activity;
        this.appModel = appModel;
        this.queryString=searchKeyWord;
        this.categoryId=categoryId;
    }

    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnStart() {

    }

    @Override
    public void viewOnStop() {

    }

    @Override
    public void viewOnResume() {

    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnDestroy() {

    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public boolean checkLoadMore(int visibleItemCount, int totalItemCount, int pastVisiblesItems) {
        // offset > size - 1 is the same as offset >= size; with 10 items held, offset is 10, so
        // the test passes once the list is scrolled to its end. recommend must already hold a
        // first page.
        boolean loadMore = (visibleItemCount + pastVisiblesItems) >= totalItemCount && !loading && offset > (recommend.getList().size() - 1);

        if (loadMore) {
            // The flag is set before returning true, so the next scroll callback is rejected until
            // this page arrives.
            loading = true;
            view.setLoading(loading);
        }

        return loadMore;
    }

    @Override
    public void loadInformationData(final boolean loadMore, boolean sort_changed) {
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            int start;
            if (sort_changed){
                GoogleAnalyticManager.SortedClicked();

                // Reload everything loaded so far from the beginning in the new order
                start = 0;
                // Example: with 30 items held, this requests 30 items from index 0, so the list
                // keeps its length but takes the new order.
                taken = offset;
            } else {
                start = offset;
                // Restores the normal page size after a sort-changed reload.
                taken = 10;
            }
            HttpManager.getInstance().getService().loadInformation(ConfigPreferences.getInstance().getLanguage(), queryString, provinceId, taken, start, categoryId,subCategoryId, sort, amphurId).enqueue(new Callback<Recommend>() {
                @Override
                public void onResponse(Call<Recommend> call, Response<Recommend> response) {
                    if (response.isSuccessful()) {
                        newRecommend = response.body();

                        if (loadMore) {
                            // An empty page while paging marks the end of the list; offset is left
                            // unchanged.
                            if (newRecommend == null || newRecommend.getList().size() == 0) {
                                view.setEndOfList(true);
                            } else {
                                recommend.getList().addAll(newRecommend.getList());
                                // Example: 10 held plus 10 received gives offset 20, so the next
                                // page starts at index 20.
                                offset = recommend.getList().size();
                                view.addMoreInfoDataList(recommend);
                                view.hideNoResultAvaiable();
                            }
                        } else {
                            if (newRecommend == null || newRecommend.getList().size() == 0) {
                                view.showNoResultAvaiable();
                            } else {
                                // A non-paging load replaces the held list instead of appending to
                                // it. This covers the first load, a retry and a sort change.
                                recommend = newRecommend;
                                view.addData(recommend);
                                offset = newRecommend.getList().size();
                                view.hideNoResultAvaiable();
                            }
                        }
                        loading = false;


                    } else {
                        view.showNetworkError();
                    }
                }

                @Override
                public void onFailure(Call<Recommend> call, Throwable t) {
                    view.showNetworkError();
                }
            });
        } else {
            view.showNetworkError();
        }
    }

    @Override
    public void onNetworkErrorClicked() {
        view.hideNetworkError();
        // A retry reloads the first page.
        resetOffset();
        loadInformationData(false, false);
    }

    @Override
    public void resetOffset() {
        offset = 0;
    }

    @Override
    public void setFilterId(int selectedProvincePosition, int selectedAmphurPosition, int selectedCategoryPosition, int selectedSubCategoryPosition) {
        // Positions are 1-based, and 0 or below means no selection. Position p maps to index p-1,
        // so province position 3 reads city index 2.
        if (selectedProvincePosition<=0){
            provinceId=0;
        }else{
            provinceId=appModel.getCity().get(selectedProvincePosition-1).getCode();
        }
        if(selectedAmphurPosition<=0) {
            amphurId = 0;
        }else{
            // The district list comes from the selected province, so a positive amphur position
            // relies on a positive province position.
            List<DetailsModel> detailsListModelList = appModel.getCity().get(selectedProvincePosition-1).getAmphurs();
            DetailsModel detailsListModel = detailsListModelList.get(selectedAmphurPosition-1);
            amphurId = detailsListModel.getId();
        }
        if (selectedCategoryPosition<=0){
            categoryId=0;
        }else{
            categoryId=appModel.getCategory().get(selectedCategoryPosition-1).getId();
        }
        if (selectedSubCategoryPosition<=0){
            subCategoryId=0;
        }else{
            // As with districts, subcategories are read from the selected category, so this needs
            // a positive category position.
            List<CategoryModel.SubcategoriesBean> subCategoryBeanList = appModel.getCategory().get(selectedCategoryPosition-1).getSubcategories();
            CategoryModel.SubcategoriesBean subCategoryBean = subCategoryBeanList.get(selectedSubCategoryPosition-1);
            subCategoryId = subCategoryBean.getId();
        }
    }

    @Override
    public void setSelectedSortCode(String sort_code) {
        sort = sort_code;
    }
}
