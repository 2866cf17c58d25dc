/*
 * Defines the contract between the promotion detail screen and its presenter. The presenter loads
 * one promotion by id and handles back presses, and it drives the view through its loading, empty,
 * error and content states and finally closes it.
 */
package com.telletec.telletec.activity.promotiondetail;

import com.telletec.telletec.activity.promotiondetail.model.PromotionDetail;
import com.telletec.telletec.base.BasePresenter;

public interface IPromotionDetail {

    interface View {
        void showLoadingWidget();
        void hideLoadingWidget();
        void addPromotionDetail(PromotionDetail promotionDetailData);
        void clearErrorView();
        void showEmptyView();
        void showErrorView();
        void closeDetailActivity();
    }

    interface Presenter extends BasePresenter {
        void loadPromotionDetailData(int promotionId);
        void onBackClick();
    }
}
