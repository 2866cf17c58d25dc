/*
 * Pairs a presenter that adds nothing to the base lifecycle calls with a view that opens a detail
 * screen for an id.
 */
package com.telletec.telletec.activity.topinformation.adapter;

import com.telletec.telletec.base.BasePresenter;

public interface ITopInfoRecyclerAdapter {
    interface Presenter extends BasePresenter{

    }
    interface View {
        void openDetailActivity(int informationID);

    }
}
