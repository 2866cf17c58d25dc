/*
 * Loads a promotion's detail from the HTTP service and turns the outcome into view state changes.
 * When the network is available, it clears earlier error views, shows the loader and queues an
 * asynchronous request that uses the stored language preference. When it is not, it shows the
 * error view without calling the service. A transport failure shows the error view, a non-success
 * HTTP status shows the empty view, and a success hands the body to the view.
 */
package com.telletec.telletec.activity.promotiondetail;

import android.app.Activity;

import com.telletec.telletec.activity.promotiondetail.model.PromotionDetail;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromotionDetailPresenterImpl implements IPromotionDetail.Presenter {

    private IPromotionDetail.View view;
    /**
     * Used only for its application context in the network check.
     */
    private Activity activity;
    /**
     * The request in flight, cancelled when the screen is destroyed.
     */
    private Call<PromotionDetail> promotionCall;

    public PromotionDetailPresenterImpl(IPromotionDetail.View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void loadPromotionDetailData(int promotionId) {
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            view.clearErrorView();
            view.showLoadingWidget();
            String language = ConfigPreferences.getInstance().getLanguage();
            // Each load replaces this reference, so viewOnDestroy cancels the most recently
            // started call.
            promotionCall = HttpManager.getInstance().getService().loadPromotionDetail(language, promotionId);
            promotionCall.enqueue(new Callback<PromotionDetail>() {
                @Override
                public void onFailure(Call<PromotionDetail> call, Throwable t) {
                    view.showErrorView();
                    view.hideLoadingWidget();
                }

                @Override
                public void onResponse(Call<PromotionDetail> call, Response<PromotionDetail> response) {
                    // isSuccessful means a status from 200 to 299. The body can still be null, and
                    // addPromotionDetail ignores a null body.
                    if (response.isSuccessful()) {
                        view.hideLoadingWidget();
                        view.addPromotionDetail(response.body());
                    } else {
                        // A status such as 404 or 500 ends up here and shows the empty view rather
                        // than the error view.
                        view.showEmptyView();
                        view.hideLoadingWidget();
                    }
                }
            });
        } else {
            view.showErrorView();
            view.hideLoadingWidget();
        }
    }

    @Override
    public void onBackClick() {
        view.closeDetailActivity();
    }

    /**
     * Lifecycle hooks are required by BasePresenter; only viewOnDestroy does anything here.
     */
    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnDestroy() {
        if (promotionCall != null)
            promotionCall.cancel();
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
