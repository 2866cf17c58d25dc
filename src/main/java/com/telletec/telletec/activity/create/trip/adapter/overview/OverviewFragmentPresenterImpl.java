/*
 * Presenter for the overview page that only keeps references: the view it was built with, and the
 * create-trip presenter passed in after the view is inflated. Every lifecycle hook is empty, so
 * calling them in any order has no effect.
 */
package com.telletec.telletec.activity.create.trip.adapter.overview;

import com.telletec.telletec.activity.create.trip.ICreateTrip;

public class OverviewFragmentPresenterImpl implements IOverviewFragment.Presenter {

  private IOverviewFragment.View view;
  private ICreateTrip.Presenter createTripActivityPresenter;

  public OverviewFragmentPresenterImpl(IOverviewFragment.View view) {
    this.view = view;
  }

  @Override public void addCreateTripPresenter(ICreateTrip.Presenter createTripActivityPresenter) {
    this.createTripActivityPresenter = createTripActivityPresenter;
  }

  @Override public void viewOnCreate() {

  }

  @Override public void viewOnCreateView() {

  }

  @Override public void viewOnResume() {

  }

  @Override public void viewOnStart() {

  }

  @Override public void viewOnStop() {

  }

  @Override public void viewOnDestroy() {

  }

  @Override public void viewOnPause() {

  }
}
