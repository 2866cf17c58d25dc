/*
 * Contract between the trip overview page and its presenter; the view side declares no methods,
 * and the presenter receives the create-trip presenter.
 */
package com.telletec.telletec.activity.create.trip.adapter.overview;

import com.telletec.telletec.activity.create.trip.ICreateTrip;
import com.telletec.telletec.base.BasePresenter;

public interface IOverviewFragment {
  interface View {

  }

  interface Presenter extends BasePresenter {
    void addCreateTripPresenter(ICreateTrip.Presenter createTripActivityPresenter);
  }
}
