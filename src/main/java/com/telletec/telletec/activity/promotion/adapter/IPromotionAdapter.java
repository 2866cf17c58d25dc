/*
 * Lets the adapter's presenter ask its view to open a promotion's detail screen.
 */
package com.telletec.telletec.activity.promotion.adapter;

import com.telletec.telletec.base.BasePresenter;

public interface IPromotionAdapter {

    interface View {
        void openDetailActivity(int id);
    }
    interface Presenter extends BasePresenter {

    }
}
