/*
 * Shows the trip's destinations as a draggable vertical list and lets the user add a place or
 * choose products for one. Adding opens ChoosePlaceActivity and returns through onActivityResult,
 * which after a short delay appends the place and scrolls to it via the presenter. Editing fetches
 * the place's products, then opens a dialog whose ticked items go to the list adapter for that row
 * when Done is pressed. The list is seeded from the host activity's presenter each time the view
 * is created, and the product request is held so onDestroy can cancel it.
 */
package com.telletec.telletec.activity.create.trip.adapter.direction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.chooseplace.ChoosePlaceActivity;
import com.telletec.telletec.activity.chooseplace.model.SearchPlace;
import com.telletec.telletec.activity.create.trip.CreateTripActivity;
import com.telletec.telletec.activity.create.trip.ICreateTrip;
import com.telletec.telletec.activity.create.trip.adapter.direction.adapter.CreateTripRecyclerViewAdapter;
import com.telletec.telletec.activity.informationdetail.model.InformationProduct;
import com.telletec.telletec.base.BaseFragment;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.manager.draghelper.SimpleItemTouchHelperCallback;
import com.telletec.telletec.model.MainAppModel;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateTripDirectionFragment extends BaseFragment
        implements ICreateTripDirectionFragment.View, CreateTripRecyclerViewAdapter.OnCreateTripListener{

    /**
     * Ties the ChoosePlaceActivity result back to this page; onActivityResult ignores any other
     * request code.
     */
    private final int REAUEST_CODE_ADD_DESTINATION = 20001;

    /**
     * This field is static, so newInstance sets it for every instance. initInstances sets it again
     * from the host activity, since a page the system restores skips newInstance.
     */
    private static ICreateTrip.Presenter createTripActivityPresenter;

    private ICreateTripDirectionFragment.Presenter mPresenter;

    private RecyclerView rvContent;

    /**
     * Adapter
     */
    CreateTripRecyclerViewAdapter mAdapter;

    /**
     * drag and drop item
     */
    private SimpleItemTouchHelperCallback dragCallback;

    private ItemTouchHelper mItemTouchHelper;

    private LinearLayoutManager linearLayoutManager;

    /**
     * The product list request of the edit-product dialog, cancelled when the page is destroyed.
     */
    private Subscription productSubscription;

    /**
     * Trip mode received from the arguments
     */
    private int tripMode;

    /**
     * Parcelable Object
     */
    private MainAppModel mainAppModel;

    /**
     * The framework calls this no-argument constructor when it recreates the page, so data comes
     * only through the arguments that newInstance sets.
     */
    public CreateTripDirectionFragment() {
    }

    /**
     * Handle when user select to add new destination
     */
    private void addDestination(Intent data){
        // Runs 250 ms later on the looper of the calling thread. The lambda reads the SearchPlace
        // extra, appends it to the adapter, then scrolls to the new last row.
        new Handler().postDelayed(() -> {
            SearchPlace place = data.getParcelableExtra("SearchPlace");
            Log.d("asdf", "addDestination: " + place.getName());
            Log.d("asdf", "addDestination: " + place.getId());
            mAdapter.addNewDestination(place);
            mPresenter.moveToBottom();
        },250);
    }

    private void init(Bundle savedInstanceState) {

        // init runs in onCreate, before onCreateView, so mPresenter exists when onCreateView calls
        // it. It reads getArguments without a check, so the page needs the arguments that
        // newInstance puts in.
        mPresenter = new CreateTripDirectionFragmentPresenterImpl(this);

        /**
         * Receive parcelable
         */
        if (getArguments().containsKey("MainAppModel")) {
            mainAppModel = getArguments().getParcelable("MainAppModel");
        }

        /**
         * Receive trip information
         */
        tripMode = getArguments().getInt("TripMode");
    }

    /**
     * Takes the host activity's presenter. It builds the list, drag support and the first set of
     * destinations.
     */
    private void initInstances(View v, Bundle savedInstanceState) {

        // Only a CreateTripActivity host works here, since any other activity makes this cast
        // throw.
        createTripActivityPresenter = ((CreateTripActivity) getActivity()).getPresenter();

        rvContent = (RecyclerView)v.findViewById(R.id.rv_content);

        mAdapter = new CreateTripRecyclerViewAdapter(getContext(), getChildFragmentManager() ,createTripActivityPresenter);

        // Routes the adapter's add and edit-product taps to onAddClicked and onEditProductClicked.
        mAdapter.setOnCreateTripListener(this);

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        rvContent.setLayoutManager(linearLayoutManager);

        // The touch callback is built on the adapter so drags reach it, and the adapter gets the
        // helper in turn. The helper is attached only after the list has its layout manager and
        // adapter.
        dragCallback = new SimpleItemTouchHelperCallback(mAdapter);

        mItemTouchHelper = new ItemTouchHelper(dragCallback);

        mAdapter.setItemTouchHelper(mItemTouchHelper);

        rvContent.setAdapter(mAdapter);

        mItemTouchHelper.attachToRecyclerView(rvContent);

        // Because this runs on every onCreateView, a rebuilt page shows the activity presenter's
        // current trip direction, not state kept in this fragment.
        mAdapter.setDestination(createTripActivityPresenter.getTripDirection());

    }

    /**
     * Puts only the model into the arguments. No TripMode is stored, so init reads the Bundle
     * default of 0.
     */
    public static CreateTripDirectionFragment newInstance(MainAppModel mainAppModel, ICreateTrip.Presenter presenter) {

        createTripActivityPresenter = presenter;

        CreateTripDirectionFragment fragment = new CreateTripDirectionFragment();
        Bundle b = new Bundle();
        b.putParcelable("MainAppModel", mainAppModel);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_create_trip_destination, container, false);
        initInstances(v, savedInstanceState);
        mPresenter.viewOnCreateView();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add-place request adds anything. A cancelled result
        // leaves the list as it is.
        if(requestCode == REAUEST_CODE_ADD_DESTINATION && resultCode == Activity.RESULT_OK){
            addDestination(data);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a product request still in flight, so its onNext cannot open a dialog for a
        // destroyed page.
        if (productSubscription != null)
            productSubscription.unsubscribe();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onAddClicked() {
        // Passes the model on to ChoosePlaceActivity and waits for its result under
        // REAUEST_CODE_ADD_DESTINATION.
        Intent intent = new Intent(getContext(), ChoosePlaceActivity.class);
        intent.putExtra("MainAppModel", mainAppModel);
        startActivityForResult(intent, REAUEST_CODE_ADD_DESTINATION);
    }

    @Override
    public void moveToBottom() {
        // Targets the last index, which is the item count minus one; with 5 destinations it
        // scrolls to position 4.
        rvContent.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    public void onEditProductClicked(int placeId, int position, List<InformationProduct> mProductList) {
        showProductListDialog(placeId,position, mProductList);
    }

    /**
     * Show list of product
     */
    private void showProductListDialog(int placeId, int position, List<InformationProduct> mProductList){
        // Fetches the products for placeId in the saved language on a new thread and delivers them
        // on the main thread, which the Dialog and views below need. Each call replaces
        // productSubscription, so onDestroy cancels only the latest request.
        productSubscription = HttpManager.getInstance()
                .getService()
                .loadProductDetail(ConfigPreferences.getInstance().getLanguage(), placeId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InformationProduct>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<InformationProduct> informationProducts) {

                        //1. Cast product list to the dialog
                        //2. On product click
                        //3. On what product user is editing
                        final Dialog dialog = new Dialog(getContext());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_create_trip_product_list);

                        // Lists the fetched products and pre-ticks any whose id matches a product
                        // in mProductList, the row's current products.
                        DialogCreateTripProductListAdapter adapter = new DialogCreateTripProductListAdapter(informationProducts, mProductList);

                        RecyclerView rvProductList = (RecyclerView)dialog.findViewById(R.id.rv_product_list);

                        rvProductList.setLayoutManager(new LinearLayoutManager(dialog.getContext(), LinearLayoutManager.VERTICAL, false));

                        rvProductList.setAdapter(adapter);

                        Button btnOK = (Button)dialog.findViewById(R.id.btn_done);

                        // Done is the only path that writes the ticks back; closing the dialog any
                        // other way discards them.
                        btnOK.setOnClickListener(view -> {
                            //update the item with the selected products
                            if(informationProducts.size() > 0){
                                // Runs only if the fetch returned products. The row at position
                                // then receives exactly the ticked items, which may be an empty
                                // list.
                                mAdapter.updateProductItem(adapter.getSelectedItem(), position);
                            }
                            dialog.dismiss();
                        });

                        dialog.show();
                    }
                });
    }
}
