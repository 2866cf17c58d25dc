/*
 * Contract between the directions view and its presenter; both sides declare no methods.
 */
package com.telletec.telletec.activity.TripDetail.fragment.direction;

import com.telletec.telletec.base.BasePresenter;

public interface IDirection {

    interface View {

    }

    interface Presenter extends BasePresenter {
    }
}
