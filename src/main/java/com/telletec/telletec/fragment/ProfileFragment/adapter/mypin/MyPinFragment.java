/*
 * Shows the user's pins in a vertical RecyclerView inside a profile tab. The pins and the shared
 * model arrive as fragment arguments from newInstance, the presenter is made in onCreate, and
 * onCreateView sets up the list and fills it through the presenter. Tapping a pin goes through the
 * presenter back here to open PinDetailActivity for a result, and an OK result makes the presenter
 * fetch the pins again.
 */
package com.telletec.telletec.fragment.ProfileFragment.adapter.mypin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.create.pin.activity.PinDetailActivity;
import com.telletec.telletec.base.BaseFragment;
import com.telletec.telletec.fragment.ProfileFragment.adapter.mypin.adapter.MyPinsRecyclerAdapter;
import com.telletec.telletec.fragment.ProfileFragment.model.mypin.MyPinData;
import com.telletec.telletec.fragment.ProfileFragment.model.mypin.MyPins;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.widget.SimpleDividerItemDecoration;

public class MyPinFragment extends BaseFragment implements IMyPinFragment.View {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private MyPinsRecyclerAdapter mAdapter;
    private IMyPinFragment.Presenter mPresenter;
    private MainAppModel mainAppModel;

    public MyPinFragment() {
    }

    /**
     * Both values go into the arguments Bundle so they survive the fragment being recreated; data
     * may be null when the profile has not loaded yet.
     */
    public static MyPinFragment newInstance(MyPins data,MainAppModel mainAppModel) {
        MyPinFragment frag = new MyPinFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        args.putParcelable("MainAppModel",mainAppModel);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, because initial hands the presenter to the list
        // adapter and feeds the first data through it.
        mPresenter = new MyPinFragmentPresenterImpl(this);

    }

    @Override
    public void addAdapterData(MyPins data) {
        mAdapter.addData(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_mypin_layout, container, false);

        // The RecyclerView must be found before initial configures it, and the adapter must exist
        // before presenter.addData calls back into addAdapterData.
        initInflate(layout);
        initial();

        mainAppModel = getArguments().getParcelable("MainAppModel");

        mPresenter.viewOnCreateView();
        return layout;
    }

    private void initial() {
        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mAdapter = new MyPinsRecyclerAdapter(getContext(), 0,mPresenter);

        // Set Recycler
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));

        mRecyclerView.setAdapter(mAdapter);

        MyPins data =  getArguments().getParcelable("data");
        // The presenter stores the data and calls addAdapterData, which fills mAdapter, so this
        // must come after the adapter is created.
        mPresenter.addData(data);
    }


    private void initInflate(View v) {
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerMyTrips);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // 104 is the request code used in onOpenCreatePinActivity; only an OK result from that
        // screen reloads the pins.
        if(requestCode == 104 && resultCode == Activity.RESULT_OK){
            mPresenter.loadPinData();
        }
    }

    @Override
    public void onOpenCreatePinActivity(MyPinData data) {
        Intent intent = new Intent(getActivity(), PinDetailActivity.class);
        Bundle bundle = new Bundle();

        bundle.putInt("Mode", 1);
        bundle.putParcelable("MainAppModel",mainAppModel);
        // The tapped pin and the shared model travel to PinDetailActivity in the intent extras.
        bundle.putParcelable("Pin", data);

        intent.putExtras(bundle);
        startActivityForResult(intent,104);

    }
}
