/*
 * Shows a one-row, read-only summary of the trip being created, as a page inside
 * CreateTripActivity. newInstance stores the create-trip presenter in a static field. onCreateView
 * builds the list and then hands that presenter to this page's own presenter. The row adapter
 * reads every value straight from the create-trip presenter, so no data is pushed into the page.
 * Instead, the list is refreshed with notifyDataSetChanged whenever the page becomes the visible
 * one.
 */
package com.telletec.telletec.activity.create.trip.adapter.overview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.create.trip.CreateTripActivity;
import com.telletec.telletec.activity.create.trip.ICreateTrip;
import com.telletec.telletec.activity.create.trip.adapter.overview.adapter.OverviewTripRecyclerViewAdapter;
import com.telletec.telletec.base.BaseFragment;
import com.telletec.telletec.model.MainAppModel;

public class OverviewFragment extends BaseFragment implements IOverviewFragment.View {
  /**
   * Static, so every OverviewFragment shares the presenter from the most recent newInstance call.
   * initial sets it again from the host activity, since a page the system restores skips
   * newInstance.
   */
  private static ICreateTrip.Presenter createTripActivityPresenter;

  OverviewTripRecyclerViewAdapter overviewTripRecyclerViewAdapter;
  private RecyclerView rvOverView;
  private IOverviewFragment.Presenter mPresenter;
  private LinearLayoutManager linearLayoutManager;

  public static OverviewFragment newInstance(MainAppModel mainAppModel,
      ICreateTrip.Presenter presenter) {
    OverviewFragment fragment = new OverviewFragment();
    createTripActivityPresenter = presenter;
    Bundle args = new Bundle();
    // The model goes into the arguments so the framework keeps it across recreation; nothing in
    // this class reads it back.
    args.putParcelable("MainAppModel", mainAppModel);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mPresenter = new OverviewFragmentPresenterImpl(this);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.overview_trip_fragment, container, false);
    // initInflate must run first because initial uses rvOverView, and initial must precede
    // addCreateTripPresenter so the page presenter gets the host activity's presenter rather than
    // a stale static one.
    initInflate(rootView);
    initial();
    mPresenter.viewOnCreateView();
    mPresenter.addCreateTripPresenter(createTripActivityPresenter);
    return rootView;
  }

  private void initInflate(View rootView) {
    rvOverView = (RecyclerView) rootView.findViewById(R.id.rvContent);
  }

  private void initial() {
    // The cast requires the host to be CreateTripActivity; any other host throws
    // ClassCastException here.
    createTripActivityPresenter = ((CreateTripActivity) getActivity()).getPresenter();
    overviewTripRecyclerViewAdapter =
        new OverviewTripRecyclerViewAdapter(getContext(), getChildFragmentManager(),
            createTripActivityPresenter);
    linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    rvOverView.setLayoutManager(linearLayoutManager);
    rvOverView.setAdapter(overviewTripRecyclerViewAdapter);
    // Returning true consumes every touch, so the list can be neither scrolled nor tapped and
    // serves only as a display.
    rvOverView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
      }
    });
  }

  @Override public void setMenuVisibility(boolean menuVisible) {
    super.setMenuVisibility(menuVisible);
    // The pager can make the page primary before its view, and so its adapter, exists.
    if (menuVisible && overviewTripRecyclerViewAdapter != null) overviewTripRecyclerViewAdapter.notifyDataSetChanged();
  }
}
