/*
 * Fetches trip data page by page through the Retrofit service and drives the view. offset counts
 * the new-release items already held in tripModel, and taken is the page size sent with each
 * request. The first load stores the response as tripModel and hands it to the view. Later loads
 * take the items after offset from the response's new-release list and append them. The loading
 * flag is set by checkLoadMore and cleared after a successful response, which keeps page requests
 * from overlapping. Every load needs a logged-in user; otherwise the login prompt is shown.
 */
package com.telletec.telletec.fragment.TripFragment;

import android.util.Log;

import com.telletec.telletec.constant.User;
import com.telletec.telletec.fragment.TripFragment.model.NewRelease;
import com.telletec.telletec.fragment.TripFragment.model.TripModel;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripFragmentPresenterImpl implements ITripFragment.Presenter {

    private ITripFragment.View view;
    private TripModel data;
    private int offset = 0;
    private int taken = 10;
    private boolean loading;
    private TripModel tripModel;
    private TripModel newTripModel;

    public TripFragmentPresenterImpl(ITripFragment.View view){
        this.view = view;
    }

    @Override
    public boolean checkLoadMore(int visibleItemCount, int totalItemCount, int pastToVisiblesItems) {
        // Three gates must pass: the scroll is near the end, no page request is in flight, and
        // offset has reached the size of the held list. It needs tripModel from the first load.
        if(visibleItemCount+pastToVisiblesItems >= totalItemCount )
        {
            if(!loading)
            {
                if(offset > tripModel.getNewRelease().size()-1){
                    // The flag is set here rather than in loadTripData, so scroll events that
                    // arrive before the response cannot start a second request.
                    loading = true;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void loadTripData(boolean loadMore) {
        if (User.isLogin()) {
            view.hideRequireLoginView();
            // The full loading widget is shown only for the first load; paging hides it.
            if (!loadMore) {
                view.showLoadingWidget();
            }else {
                view.hideLoadingWidget();
            }
            view.hideErrorView();
            // The request carries the language, the token, the current offset and the page size,
            // and the answer arrives in the callback.
            HttpManager.getInstance().getService().loadTripData(
                    ConfigPreferences.getInstance().getLanguage(),
                    User.getTOKEN(),
                    offset,
                    taken
            ).enqueue(new Callback<TripModel>() {
                @Override
                public void onResponse(Call<TripModel> call, Response<TripModel> response) {
                    if (response.isSuccessful()) {
                        view.hideLoadingWidget();
                        newTripModel = response.body();
                        if(loadMore){
                            Log.d("Offset : "+offset,"New Offset : ");
                            // subList(offset, size) relies on the response list still holding the
                            // earlier items at its front. If the list is shorter than offset,
                            // nothing new exists, so the list ends.
                            if(offset > newTripModel.getNewRelease().size()){
                                view.setEndOfList(true);
                            }else{
                                List<NewRelease> newData = newTripModel.getNewRelease()
                                        .subList(offset,newTripModel.getNewRelease().size());
                                // New items are appended; a count that is not a multiple of taken
                                // (a last, partial page) or none ends the list. Example: 10 shown
                                // and a 20-item response gives 10 new items and offset 20; a
                                // 15-item response adds 5 and ends the list.
                                if(newData != null && newData.size() != 0){
                                    tripModel.getNewRelease().addAll(newData);
                                    offset = tripModel.getNewRelease().size();
                                    view.addMoreNewReleaseDataList(newData);
                                }
                                if(newData == null || newData.size() == 0 || newData.size()%taken != 0){
                                    view.setEndOfList(true);
                                }
                            }
                        }else{
                            // Builds tripModel from the response so that later pages are appended
                            // to it. offset starts at its new-release count, for example 10 after
                            // a full first page.
                            tripModel = new TripModel(newTripModel);
                            offset = tripModel.getNewRelease().size();
                            view.addData(tripModel);
                            // Keeps the raw first response body in data.
                            data = response.body();
                            view.hideProgressBar();
                        }
                        // Reached only on a successful response, for both first loads and paged
                        // loads.
                        loading = false;
                    } else {
                        view.showErrorView();
                        view.hideLoadingWidget();
                    }

                }

                @Override
                public void onFailure(Call<TripModel> call, Throwable t) {
                    view.hideLoadingWidget();
                    view.showErrorView();
                }
            });
        }else
            view.showRequireLoginView();
    }

    @Override
    public void onNetworkErrorClicked() {
        view.hideNetworkError();
    }

    @Override
    public void onRequireLogin() {
        view.openLoginUI();
    }

    @Override
    public void onRetryClicked() {
        // Retry picks the first load when at most one page is held: offset 10 with taken 10
        // reloads from scratch, while offset 20 retries the next page.
        if(offset <= taken){
            loadTripData(false);
        }else{
            loadTripData(true);
        }
    }

    /**
     * The lifecycle hooks have empty bodies; all the work runs through the View callbacks.
     */
    @Override
    public void viewOnCreate() {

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
    public void viewOnStart() {

    }

    @Override
    public void viewOnStop() {

    }

    @Override
    public void viewOnDestroy() {

    }
}
