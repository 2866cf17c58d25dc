/*
 * Shows the signed-in user's saved pins in a list and returns the one tapped to the calling
 * activity as a place result. onCreate builds the presenter before onCreateView runs, because
 * onCreateView and initial call into it at once. The presenter calls back through the View methods
 * to toggle the loading and error widgets and to hand over the filtered pins. A tap arrives from
 * the adapter through onMyPinPlaceChose, which sets the activity result and closes the activity.
 */
package com.telletec.telletec.activity.chooseplace.fragment.pin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.chooseplace.model.SearchPlace;
import com.telletec.telletec.base.BaseFragment;
import com.telletec.telletec.fragment.ProfileFragment.adapter.mypin.adapter.MyPinsRecyclerAdapter;
import com.telletec.telletec.fragment.ProfileFragment.model.mypin.MyPinData;
import com.telletec.telletec.fragment.ProfileFragment.model.mypin.MyPins;
import com.telletec.telletec.widget.CommonErrorView;
import com.telletec.telletec.widget.LoadingWidget;
import com.telletec.telletec.widget.NoDataAvailableView;
import com.telletec.telletec.widget.SimpleDividerItemDecoration;

public class MyPinFragment extends BaseFragment implements IMyPinFragment.View, MyPinsRecyclerAdapter.OnChoosePlaceListener {

    private RecyclerView mRecyclerView;
    private MyPinsRecyclerAdapter mAdapter;
    private IMyPinFragment.Presenter mPresenter;
    private NoDataAvailableView noDataAvailableView;
    private CommonErrorView commonErrorView;
    private LinearLayoutManager mLinearLayoutManager;
    private LoadingWidget loadingWidget;

    public MyPinFragment() {
    }

    private void initInflate(android.view.View v) {
        mRecyclerView = (RecyclerView) v.findViewById(R.id.mRecyclerView_MyPinFragment);
        commonErrorView = (CommonErrorView) v.findViewById(R.id.commonErrorView_MyPinFragment);
        noDataAvailableView = (NoDataAvailableView) v.findViewById(R.id.noDataAvailableView_MyPinFragment);
        loadingWidget = (LoadingWidget) v.findViewById(R.id.loadingWidget_MyPinFragment);
    }

    /**
     * Wires the list and starts the first load; it needs mPresenter to exist already, which
     * onCreate ensures. The error view's click listener repeats the same load, so a failed request
     * can be retried.
     */
    private void initial() {
        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mAdapter = new MyPinsRecyclerAdapter(getContext(), 1);
        mAdapter.setOnMyPinPlaceChoseListener(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.loadMyPinData();
        commonErrorView.setErrorClicked(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mPresenter.loadMyPinData();
            }
        });
    }

    /**
     * Use this factory rather than the bare constructor: onCreateView reads the "QueryString"
     * argument stored here, and without arguments getArguments() returns null and that read
     * throws.
     */
    public static MyPinFragment newInstance(String queryString){
        MyPinFragment fragment = new MyPinFragment();
        Bundle b = new Bundle();
        b.putString("QueryString", queryString);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View v = inflater.inflate(R.layout.fragment_placetemplate, container, false);
        initInflate(v);
        initial();
        // The query string is set after the load has begun; the result is filtered in a callback
        // delivered on the main thread, so it runs after this method returns and sees the value
        // set here.
        mPresenter.viewOnCreateView();
        mPresenter.setQueryString(getArguments().getString("QueryString"));
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new MyPinFragmentPresenterImpl(this);
    }

    @Override
    public void showErrorView() {
        commonErrorView.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void hideLoadingWidget() {
        loadingWidget.setVisibility(android.view.View.GONE);
    }

    @Override
    public void showLoadingWidget() {
        loadingWidget.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void clearErrorView() {
        noDataAvailableView.setVisibility(android.view.View.GONE);
        commonErrorView.setVisibility(android.view.View.GONE);
    }

    @Override
    public void addAdapterData(MyPins mPinsList) {
        mAdapter.addData(mPinsList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMyPinPlaceChose(MyPinData pinData) {
        Intent intent = new Intent();
        SearchPlace chosePinData = new SearchPlace();
        chosePinData.setAddress(pinData.getAddress());
        chosePinData.setCover(pinData.getCover());
        chosePinData.setLat(Double.parseDouble(pinData.getLat()));
        chosePinData.setLng(Double.parseDouble(pinData.getLng()));
        chosePinData.setIcon(pinData.getIcon());
        chosePinData.setOverview(pinData.getOverview());
        chosePinData.setName(pinData.getName());
        chosePinData.setId(pinData.getId());
        chosePinData.setCategoryId(pinData.getC());
        chosePinData.setUserId(pinData.getId());
        chosePinData.setHasProduct(false);
        chosePinData.setCost(0.0);
        intent.putExtra("SearchPlace", chosePinData);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
