package com.telletec.telletec.fragment.HomeFragment.adapter.promotion.adapter;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.HomeFragment.adapter.promotion.model.PromotionList;

/**
 * Contract between the carousel adapter (View) and its presenter, which owns the data and maps
 * positions to fields.
 */
public interface IPromotionAdapter {

    /**
     * Instances of this interface are directly controlled by an presenter.
     */
    interface View{

        void openDetailActivity(int id);

    }

    /**
     * Must be implemented in order to be used by the parent view.
     */
    interface Presenter extends BasePresenter {

        void addData(PromotionList promotionList);

        int  getCount();

        String getPromotionCover(int position);

        String getPromotionTitle(int position);

        String getPromotionCityName(int position);

        /**
         * Turns a position into a promotion id and asks the View to open it.
         */
        void onItemClick(int position);
    }


}
