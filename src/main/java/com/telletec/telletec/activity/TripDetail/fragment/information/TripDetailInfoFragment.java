/*
 * Shows a trip's information screen as a single-row RecyclerView fed by a TripDetailModel.
 * newInstance stores the model in the fragment arguments, and onCreate reads it back. When saved
 * state exists, the saved copy replaces it. onCreateView then builds the list and hands the model
 * to the adapter once, so the model must be in place before the view is created.
 */
package com.telletec.telletec.activity.TripDetail.fragment.information;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.TripDetail.fragment.information.adapter.TripDetailInfoAdapter;
import com.telletec.telletec.activity.TripDetail.model.TripDetailModel;
import com.telletec.telletec.base.BaseFragment;

public class TripDetailInfoFragment extends BaseFragment implements ITripDetailInfo.View {

    private ITripDetailInfo.Presenter mPresenter;
    private TripDetailModel mTripDetailModel;

    private TripDetailInfoAdapter adapter;
    private RecyclerView recyclerView;

    private void init(Bundle savedInstanceState) {
        mPresenter = new TripDetailInfoPresenterImpl(this);

        // The key is present when the fragment was built through newInstance. The info adapter
        // reads fields from this model when it binds, so the model must not stay null.
        if (getArguments().containsKey("TripDetailModel"))
            mTripDetailModel = getArguments().getParcelable("TripDetailModel");
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_trip_detail_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new TripDetailInfoAdapter();
        adapter.setItems(mTripDetailModel);
        recyclerView.setAdapter(adapter);
    }

    public static TripDetailInfoFragment newInstance(TripDetailModel tripDetailModel) {
        TripDetailInfoFragment tripDetailInfoFragment = new TripDetailInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("TripDetailModel", tripDetailModel);
        tripDetailInfoFragment.setArguments(args);
        return tripDetailInfoFragment;
    }

    // Lifecycle
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init Parameters
        init(savedInstanceState);
        // This runs after init, so a saved copy of the model overwrites the one read from the
        // arguments.
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip_detail_info, container, false);

        // Init
        initInstances(view, savedInstanceState);

        // The presenter hook runs after the list is set up. In TripDetailInfoPresenterImpl it is
        // empty.
        mPresenter.viewOnCreateView();
        return view;
    }

    // Restore Save State
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mTripDetailModel = savedInstanceState.getParcelable("TripDetailModel");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The model is saved under the same key as the arguments, so onRestoreInstanceState reads
        // it back when the fragment is recreated.
        outState.putParcelable("TripDetailModel", mTripDetailModel);
    }
}
