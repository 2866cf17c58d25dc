/*
 * Builds and sends the place search request for PlacesFragment, and turns each answer into calls
 * on its view. It keeps the query text, the filter ids, the sort code, the page size and the
 * offset. setQueryString, setFilterId, setSelectedSortCode and resetOffset change these, and
 * loadData sends them asynchronously through HttpManager's service. After each non-empty load the
 * offset equals the number of places held in data, so a load-more asks for the next 10 and a
 * re-sort asks again for all of them from 0. checkLoadMore refuses while its loading flag is up,
 * and a response or a failure clears that flag.
 */
package com.telletec.telletec.activity.chooseplace.fragment.places;

import android.app.Activity;

import com.telletec.telletec.activity.chooseplace.model.SearchPlaces;
import com.telletec.telletec.constant.User;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlacesFragmentPresenterImpl implements IPlacesTemplate.Presenter {

    private IPlacesTemplate.View view;
    private Activity activity;
    private MainAppModel appModel;
    String queryString = "";
    String sort = "az";
    /**
     * take is the page size sent with the request, and offset counts the places already held.
     */
    int provinceId = 0, take = 10, offset = 0, categoryId=0, subCategoryId=0, amphurId=0;
    private boolean loading;
    /**
     * newData is the last response body. data holds every place loaded since the last non-empty
     * first page.
     */
    private SearchPlaces newData, data;

    public PlacesFragmentPresenterImpl(IPlacesTemplate.View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnStart() {

    }

    @Override
    public void viewOnCreateView() {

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

    /**
     * This requires data to be non-null, which holds only after a non-empty first load. offset >
     * size - 1 is the same as offset >= size. The loading flag set here is cleared when the
     * response or the failure comes back.
     */
    @Override
    public boolean checkLoadMore(int visibleItemCount, int total, int firstVisibleItem) {

        if ((visibleItemCount + firstVisibleItem >= total) && (!loading) && (offset>data.getSearchPlace().size() - 1)) {
            loading = true;
            view.setLoading(true);
            return true;
        }
        return false;
    }

    @Override
    public void loadData(final boolean loadMore, boolean isSortBy) {
        // With no network nothing is sent, and the error view takes the place of the loading
        // widget.
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            view.clearErrorView();
            if (!loadMore) {
                view.showLoadingWidget();
            }
            // With no logged-in user no request is sent, so none of the callbacks run.
            if (User.isLogin()) {
                int realOffset;
                // A new sort order re-fetches everything loaded so far from the start
                if(isSortBy){
                    realOffset = 0;
                    // For example, with 30 places loaded, take becomes 30 and realOffset 0, so the
                    // new order covers the same count. With nothing loaded yet, take is 0.
                    take = offset;
                }else{
                    realOffset = offset;
                    take = 10;
                }
                HttpManager.getInstance().getService()
                        .loadDestination(ConfigPreferences.getInstance().getLanguage(), queryString, provinceId, take, realOffset,
                                categoryId, subCategoryId, sort, amphurId, User.getTOKEN())
                        .enqueue(new Callback<SearchPlaces>() {
                            @Override
                            public void onResponse(Call<SearchPlaces> call, Response<SearchPlaces> response) {
                                view.hideLoadingWidget();
                                if (response.isSuccessful()) {
                                    newData = response.body();

                                    if (loadMore) {
                                        if ((newData == null) || (newData.getSearchPlace().size() == 0)) {
                                            view.setEndOfList(true);
                                        } else {
                                            // Appends the new page to the held list. For example,
                                            // 10 held plus 10 new gives an offset of 20 for the
                                            // next page.
                                            data.getSearchPlace().addAll(newData.getSearchPlace());
                                            offset = data.getSearchPlace().size();
                                            view.addMoreSearchPlaceDataList(data);
                                            view.hideNoResultAvaiable();
                                        }

                                    } else {
                                        // An empty first page shows the no-result view and leaves
                                        // data and offset as they were.
                                        if ((newData == null) || (newData.getSearchPlace().size() == 0)) {
                                            view.showNoResultAvaiable();
                                        } else {
                                            data = newData;
                                            view.addData(data);
                                            offset = newData.getSearchPlace().size();
                                            view.hideNoResultAvaiable();
                                        }
                                    }
                                    loading = false;
                                } else {
                                    view.showErrorView();
                                    loading = false;
                                }
                            }

                            @Override
                            public void onFailure(Call<SearchPlaces> call, Throwable t) {
                                view.hideLoadingWidget();
                                view.showErrorView();
                                loading = false;
                            }
                        });
            }
        } else {
            view.hideLoadingWidget();
            view.showErrorView();
        }
    }

   /**
    * Positions count from 1, and 0 or less means no filter, so a provincePosition of 3 picks
    * getCity().get(2). Any position above 0 needs appModel to be set. An amphur position above 0
    * also needs a province position above 0, and a subcategory position needs a category position,
    * because each is looked up in its parent entry's sublist.
    */
   public void setFilterId(int provincePosition, int amphurPosition,int categoryPosition,int subcategoryPosition){

        if(provincePosition<=0){
            provinceId = 0;
        }else{
            provinceId = appModel.getCity().get(provincePosition-1).getCode();
        }

        if(amphurPosition<=0){
            amphurId = 0;
        }else{
            amphurId = appModel.getCity().get(provincePosition - 1).getAmphurs().get(amphurPosition - 1).getId();
        }

       if(categoryPosition<=0){
           categoryId = 0;
       }else{
           categoryId = appModel.getCategory().get(categoryPosition - 1).getId();
       }

       if(subcategoryPosition<=0){
           subCategoryId = 0;
       }else{
           subCategoryId = appModel.getCategory().get(categoryPosition - 1).getSubcategories().get(subcategoryPosition - 1).getId();
       }
    }

    @Override
    public void setSelectedSortCode(String sort) {
        this.sort = sort;
    }

    @Override
    public void setAppModel(MainAppModel appModel) {
        // Also hands the model to the view, which is how PlacesFragment gets mainAppModel.
        this.appModel = appModel;
        this.view.setAppModel(appModel);
    }

    @Override
    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

   /**
    * Makes the next loadData without isSortBy start from the first page.
    */
   public void resetOffset(){
        offset = 0;
    }
}
