/*
 * Pairs the trip information view with its presenter; neither adds methods beyond BasePresenter.
 */
package com.telletec.telletec.activity.TripDetail.fragment.information;

import com.telletec.telletec.base.BasePresenter;

public interface ITripDetailInfo {
    interface View {

    }
    interface Presenter extends BasePresenter {

    }
}
