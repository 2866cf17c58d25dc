/*
 * Loads promotions page by page through HttpManager and pushes the results to an IPromotion.View.
 * A first-page load replaces the view's data and the held list. A load-more appends the returned
 * page into that same held list, which the adapter also references, and advances offset to its new
 * size. The loading flag is raised by checkLoadMore and cleared when a request ends, which keeps a
 * second load-more from starting while one is pending.
 */
package com.telletec.telletec.activity.promotion;

import android.app.Activity;

import com.telletec.telletec.fragment.HomeFragment.adapter.promotion.model.PromotionList;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromotionPresenterImpl implements IPromotion.Presenter {

    private IPromotion.View view;
    private Activity activity;
    private PromotionList promotionList;
    private PromotionList newPromotionList;
    private boolean loading;
    /**
     * Number of promotions already held, sent as the paging offset for load-more requests.
     */
    int offset = 0;
    /**
     * Page size requested each time.
     */
    int take = 10;

    public PromotionPresenterImpl(IPromotion.View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public boolean checkLoadMore(int visibleItemCount, int totalItem, int pastVisibleItem) {
        // Declines unless the last rows are reached, no load-more is pending and offset has caught
        // up with the held list. With 10 held and offset 10, 10 <= 9 is false, so it sets loading,
        // tells the view and returns true.
        if (!(visibleItemCount + pastVisibleItem >= totalItem) || loading || offset <= (promotionList.getPromotion().size() - 1))
            return false;
        else {
            loading = true;
            view.setLoading(true);
            return true;
        }
    }

    @Override
    public void loadPromotionData(final boolean isLoadMore) {
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            view.clearErrorView();
            // The full-screen loading widget is shown only for first-page loads; load-more relies
            // on the list footer.
            if (!isLoadMore)
                view.showLoadingWidget();

            // First-page loads always ask from offset 0, so a retry starts paging over.
            HttpManager.getInstance().getService().loadPromotion(ConfigPreferences.getInstance().getLanguage(), take, isLoadMore ? offset : 0)
                    .enqueue(new Callback<PromotionList>() {
                        @Override
                        public void onResponse(Call<PromotionList> call, Response<PromotionList> response) {
                            if (response.isSuccessful()) {
                                newPromotionList = response.body();
                                if (isLoadMore) {
                                    if (newPromotionList != null && newPromotionList.getPromotion() != null && newPromotionList.getPromotion().size() != 0) {
                                        promotionList.getPromotion().addAll(newPromotionList.getPromotion());
                                        offset = promotionList.getPromotion().size();
                                        view.addMorePromotionDataList(newPromotionList);
                                    } else {
                                        // An empty or missing load-more page marks the end, which
                                        // hides the footer spinner the next time it is bound.
                                        view.setEndOfList(true);
                                    }
                                } else {
                                    // An empty or missing first page still goes to the adapter
                                    // below, after the no-data view is shown.
                                    if (newPromotionList == null || newPromotionList.getPromotion() == null || (newPromotionList.getPromotion().size() == 0)) {
                                        view.showNoDataAvailableView();
                                    }
                                    promotionList = newPromotionList;
                                    view.addPromotionData(newPromotionList);
                                    // A first page of 10 gives offset 10, the start of the next
                                    // request.
                                    offset = newPromotionList == null || newPromotionList.getPromotion() == null ? 0 : newPromotionList.getPromotion().size();
                                }

                                loading = false;
                                view.hideLoadingWidget();
                            } else {
                                loading = false;
                                view.showErrorView();
                                view.hideLoadingWidget();
                            }

                        }

                        @Override
                        public void onFailure(Call<PromotionList> call, Throwable t) {
                            loading = false;
                            view.showErrorView();
                            view.hideLoadingWidget();
                        }
                    });
        } else {
            // Without network no request is made and the loading widget is not touched; only the
            // error view is shown.
            loading = false;
            view.showErrorView();
        }
    }

    @Override
    public void onRetryClicked() {
        loadPromotionData(false);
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
    public void viewOnCreateView() {

    }
}
