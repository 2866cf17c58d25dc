/*
 * Contract between the promotion list screen and its presenter: the presenter drives the loading,
 * error, no-data and end-of-list states on the view, and the view reports scroll position and
 * retry taps back.
 */
package com.telletec.telletec.activity.promotion;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.HomeFragment.adapter.promotion.model.PromotionList;

public interface IPromotion {
    interface View {
        void showErrorView();
        void clearErrorView();
        void hideLoadingWidget();
        void showLoadingWidget();

        void addPromotionData(PromotionList promotionList);
        void addMorePromotionDataList(PromotionList list);

        void setEndOfList(boolean isEndOfList);
        void setLoading(boolean isLoading);
        void showNoDataAvailableView();
    }

    interface Presenter extends BasePresenter {
        /**
         * Returns true when the next page should be fetched.
         */
        boolean checkLoadMore(int visibleItemCount, int totalItem, int pastVisibleItem);
        void loadPromotionData(boolean isLoadMore);
        void onRetryClicked();
    }
}
