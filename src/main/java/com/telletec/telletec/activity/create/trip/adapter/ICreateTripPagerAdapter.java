/*
 * Pairs the pager's presenter contract, which adds nothing to the base pager presenter, with an
 * empty view type.
 */
package com.telletec.telletec.activity.create.trip.adapter;

import com.telletec.telletec.base.BasePagerAdapterPresenter;

public interface ICreateTripPagerAdapter {

    interface Presenter extends BasePagerAdapterPresenter {

    }

    interface View {

    }
}
