/*
 * Shows the user's trips in a vertical RecyclerView. newInstance stores the initial MyTrips and a
 * MainAppModel as arguments. onCreate builds the presenter, and onCreateView reads the model,
 * wires the adapter and hands the initial trips to the presenter, which sends them back through
 * addAdapterData. Editing opens CreateTripActivity for a result with request code 104. A RESULT_OK
 * return makes the presenter reload the trips from the server, and they arrive again through
 * addAdapterData.
 */
package com.telletec.telletec.fragment.ProfileFragment.adapter.mytrip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.create.trip.CreateTripActivity;
import com.telletec.telletec.base.BaseFragment;
import com.telletec.telletec.fragment.ProfileFragment.adapter.mytrip.adapter.MyTripsRecyclerAdapter;
import com.telletec.telletec.fragment.ProfileFragment.model.mytrip.MyTrips;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.widget.SimpleDividerItemDecoration;

public class MyTripFragment extends BaseFragment implements IMyTripFragment.View {

    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerView;
    private MyTripsRecyclerAdapter mAdapter;
    private IMyTripFragment.Presenter mPresenter;
    private MainAppModel mainAppModel;

    private void initInflate(android.view.View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_mytrip);
    }

    /**
     * Needs mPresenter from onCreate, mainAppModel and the "data" argument. The initial list goes
     * through the presenter and comes back via addAdapterData.
     */
    private void initial() {

        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // The adapter is built and attached before any data arrives, so addAdapterData always
        // finds it.
        mAdapter = new MyTripsRecyclerAdapter(getContext(), getActivity(), mainAppModel, mPresenter);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // Must come last, because the presenter calls addAdapterData synchronously and that call
        // needs mAdapter.
        mPresenter.addData(getArguments().getParcelable("data"));
    }

    /**
     * The keys "data" and "MainAppModel" must match the reads in initial and onCreateView.
     */
    public static MyTripFragment newInstance(MyTrips data, MainAppModel model) {

        MyTripFragment fragment = new MyTripFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        args.putParcelable("MainAppModel", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void addAdapterData(MyTrips myTrips) {
        // The adapter only stores the list, so a full refresh follows.
        mAdapter.addData(myTrips);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 104 matches the request code in onOpenCreateTripActivity. Only a confirmed edit
        // (RESULT_OK) triggers a reload.
        if (requestCode == 104) {
            if (resultCode == Activity.RESULT_OK) {
                mPresenter.loadMyTripData();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, because initial and the adapter both use it.
        mPresenter = new MyTripFragmentPresenterImpl(this);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View v = inflater.inflate(R.layout.content_mytrip, container, false);
        initInflate(v);
        // Read before initial(), because the adapter constructor takes it.
        mainAppModel = getArguments().getParcelable("MainAppModel");
        initial();
        mPresenter.viewOnCreateView();
        return v;
    }

    @Override
    public void onOpenCreateTripActivity(int id) {
        Intent intent = new Intent(getActivity(), CreateTripActivity.class);
        Bundle bundle = new Bundle();
        // Mode 1 with a TripID opens the editor on an existing trip, and the model is passed
        // along.
        bundle.putInt("Mode", 1);
        bundle.putParcelable("MainAppModel", mainAppModel);
        bundle.putInt("TripID", id);
        intent.putExtras(bundle);
        // The request code 104 pairs with the check in onActivityResult.
        startActivityForResult(intent, 104);
    }
}
