/*
 * Shows the trips list in a RecyclerView and leaves every decision to TripFragmentPresenterImpl,
 * which is created in onCreate. onCreateView finds the widgets and wires the adapter, the scroll
 * listener and the click listeners, then starts the first load. The presenter calls back through
 * the View methods to show or hide the loading, error and login views and to hand data to the
 * adapter. Scrolling down asks the presenter whether to fetch the next page, and the saved state
 * carries three TripModel fields back into the fragment.
 */
package com.telletec.telletec.fragment.TripFragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.MainActivity;
import com.telletec.telletec.base.BaseFragment;
import com.telletec.telletec.fragment.TripFragment.adapter.TripMainRecyclerAdapter;
import com.telletec.telletec.fragment.TripFragment.model.NewRelease;
import com.telletec.telletec.fragment.TripFragment.model.TripModel;
import com.telletec.telletec.widget.CommonErrorView;
import com.telletec.telletec.widget.LoadingWidget;
import com.telletec.telletec.widget.NetworkNotAvailableView;
import com.telletec.telletec.widget.RequireLoginView;

import java.util.List;

public class TripFragment extends BaseFragment implements ITripFragment.View {
    private String KEY_TRIP = "TripData";
    private ITripFragment.Presenter mPresenter;

    private RecyclerView mRecycler;
    private TripMainRecyclerAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private LoadingWidget pbWaiting;
    private TripModel data;
    private RequireLoginView requireLoginView;
    private CommonErrorView commonErrorView;
    private LoadingWidget loadingWidget;
    private TripModel tripModel;
    private TripModel newTripModel;
    NetworkNotAvailableView networkNotAvailableView;

    /**
     * Must run before initial(), which uses every view found here; the IDs come from
     * fragment_trips_layout.
     */
    private void initInflate(View view) {
        networkNotAvailableView = (NetworkNotAvailableView) view.findViewById(R.id.network_error);
        mRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
        pbWaiting = (LoadingWidget) view.findViewById(R.id.pb_waiting);
        requireLoginView = (RequireLoginView) view.findViewById(R.id.require_login);
        loadingWidget = (LoadingWidget) view.findViewById(R.id.loading);
        commonErrorView = (CommonErrorView) view.findViewById(R.id.error_view);
    }
    /**
     * Needs mPresenter from onCreate and the views from initInflate. It attaches all listeners
     * before starting the first load, so no response can arrive before the adapter is set.
     */
    private void initial() {
        pbWaiting.setVisibility(View.VISIBLE);

        mAdapter = new TripMainRecyclerAdapter(getContext());
        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(mLinearLayoutManager);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can reach the end of the list, so upward scrolls never
                // query the presenter.
                if (dy > 0) //check for scroll down
                {
                    int visibleItemCount = mLinearLayoutManager.getChildCount();
                    // Subtracting 4 moves the threshold four items before the real end. Example:
                    // 20 items, 5 visible and first visible position 11 gives 5 + 11 = 16 >= 16,
                    // so the presenter checks further.
                    int totalItemCount = mLinearLayoutManager.getItemCount() - 4;
                    int pastItemCountSeen = mLinearLayoutManager.findFirstVisibleItemPosition();
                    if(mPresenter.checkLoadMore(visibleItemCount,totalItemCount,pastItemCountSeen)){
                        mPresenter.loadTripData(true);
                    }
                }
            }
        });
        // Taps on the login prompt go to the presenter, which opens the login screen.
        requireLoginView.setOnClickListener(view -> mPresenter.onRequireLogin());
        networkNotAvailableView.setOnClickListener(view -> mPresenter.onNetworkErrorClicked());
        // Both the whole view and its own error control lead to hideNetworkError.
        networkNotAvailableView.setErrorClicked(view -> mPresenter.onNetworkErrorClicked());
        commonErrorView.setErrorClicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onRetryClicked();
            }
        });

        // Starts the first, non-paged load.
        mPresenter.loadTripData(false);
    }
    public TripFragment() {
        // Required empty public constructor
    }
    public static TripFragment newInstance() {
        TripFragment fragment = new TripFragment();
        // The Bundle stays empty; the fragment takes no arguments.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void addData(TripModel data) {
        // Passes the whole model to the adapter; paged additions go through
        // addMoreNewReleaseDataList instead.
        mAdapter.addData(data);
    }

    @Override
    public void addMoreNewReleaseDataList(List<NewRelease> data) {
        mAdapter.appendNewReleaseList(data);
    }

    @Override
    public void hideErrorView() {
        commonErrorView.setVisibility(View.GONE);

    }

    @Override
    public void hideLoadingWidget() {
        loadingWidget.setVisibility(View.GONE);
    }

    @Override
    public void hideNetworkError() {
        networkNotAvailableView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressBar() {
        pbWaiting.setVisibility(View.GONE);
    }

    @Override
    public void hideRequireLoginView() {
        requireLoginView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before onCreateView, because initial() calls it.
        mPresenter = new TripFragmentPresenterImpl(this);    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trips_layout, container, false);

        initInflate(view);
        initial();
        // Runs after initial() has already started the first load.
        mPresenter.viewOnCreateView();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onViewStateRestored.
        outState.putParcelable("Data",data);
        outState.putParcelable("TripModel",tripModel);
        outState.putParcelable("NewTripModel",newTripModel);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null){
            data = savedInstanceState.getParcelable("Data");
            tripModel = savedInstanceState.getParcelable("TripModel");
            newTripModel = savedInstanceState.getParcelable("NewTripModel");
            // Only data is pushed back into the adapter; tripModel and newTripModel are just
            // restored into the fields.
            if(data != null){
                addData(data);
            }
        }

    }

    /**
     * Casts the host activity to MainActivity, so the fragment must be hosted by MainActivity or
     * this throws ClassCastException.
     */
    @Override
    public void openLoginUI() {
        ((MainActivity) getActivity()).openLoginUI(1);
    }

    @Override
    public void setEndOfList(boolean endOfList) {
        // Tells the adapter no further pages will come.
        mAdapter.setEndOfList(endOfList);
    }

    @Override
    public void showErrorView() {
        commonErrorView.setVisibility(View.VISIBLE);

    }

    @Override
    public void showLoadingWidget() {
        loadingWidget.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRequireLoginView() {
        requireLoginView.setVisibility(View.VISIBLE);
    }
}
