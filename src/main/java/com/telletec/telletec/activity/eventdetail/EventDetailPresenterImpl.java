/*
 * Loads one event's detail over Retrofit and tells the view which state to show.
 * loadEventDetailData checks connectivity, clears old overlays and shows the spinner, then
 * enqueues the request with the stored language. A successful response goes to addEventDetail and
 * an unsuccessful one shows the empty view. A transport failure, or no network at all, shows the
 * error view, and each of these outcomes hides the spinner. The request is kept so viewOnDestroy
 * can cancel it.
 */
package com.telletec.telletec.activity.eventdetail;

import android.app.Activity;

import com.telletec.telletec.activity.eventdetail.model.EventDetail;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventDetailPresenterImpl implements IEventDetail.Presenter{
    private IEventDetail.View view;
    /**
     * Used only for the application context in the network check.
     */
    private Activity activity;
    /**
     * The request in flight, cancelled when the screen is destroyed.
     */
    private Call<EventDetail> call;

    public EventDetailPresenterImpl(IEventDetail.View view, Activity activity){
        this.view = view;
        this.activity = activity;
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
        // Null until the first load that finds a network.
        if (call != null)
            call.cancel();
    }

    @Override
    public void loadEventDetailData(int id){
        if(NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            view.clearErrorView();
            view.showLoadingWidget();
            // Each load replaces the field, so only the latest request is cancelled on destroy.
            call = HttpManager.getInstance().getService()
                    .loadEventDetail(ConfigPreferences.getInstance().getLanguage(), id);

            call.enqueue(new Callback<EventDetail>() {
                @Override
                public void onResponse(Call<EventDetail> call, Response<EventDetail> response) {
                    // isSuccessful means a 2xx status; the body goes to the view, which ignores a
                    // null body or an empty detail list.
                    if(response.isSuccessful()){
                        view.hideLoadingWidget();
                        view.addEventDetail(response.body());
                    }else{
                        // Non-2xx statuses show the empty view, not the error view.
                        view.showEmptyView();
                        view.hideLoadingWidget();
                    }
                }

                @Override
                public void onFailure(Call<EventDetail> call, Throwable t) {
                    // Retrofit reports network or parsing errors here, and also a cancelled call.
                    view.showErrorView();
                    view.hideLoadingWidget();
                }
            });
        }else {
            view.showErrorView();
            view.hideLoadingWidget();
        }
    }

    /**
     * Closing is left to the view.
     */
    public void onBackClick(){
        view.closeDetailActivity();
    }
}
