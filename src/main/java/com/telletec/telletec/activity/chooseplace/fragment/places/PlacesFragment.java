/*
 * Shows the place search results for one query in a scrolling list, and lets the user filter, sort
 * and pick one. onCreate builds a PlacesFragmentPresenterImpl, and initial hands it the model and
 * query from the arguments before asking it for the first page. The presenter calls back into the
 * IPlacesTemplate.View methods here to show the loading, error and no-result states and to deliver
 * pages, which are also forwarded to the host activity's presenter. Scrolling down asks the
 * presenter for more and hides the filter-and-sort bar, while the filter screen's reply and the
 * sort popup both change the query through the presenter and reload. Choosing a row ends the host
 * activity with that place as its result.
 */
package com.telletec.telletec.activity.chooseplace.fragment.places;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.adapter.sortAdapter.sortAdapter;
import com.telletec.telletec.activity.chooseplace.ChoosePlaceActivity;
import com.telletec.telletec.activity.chooseplace.IChoosePlace;
import com.telletec.telletec.activity.chooseplace.adapter.ChoosePlaceContentRecyclerAdapter;
import com.telletec.telletec.activity.chooseplace.model.SearchPlace;
import com.telletec.telletec.activity.chooseplace.model.SearchPlaces;
import com.telletec.telletec.activity.chooseplace.view.DividerItemDecoration;
import com.telletec.telletec.activity.filter.FilterActivity;
import com.telletec.telletec.base.BaseFragment;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.widget.CommonErrorView;
import com.telletec.telletec.widget.FilterAndSortView;
import com.telletec.telletec.widget.LoadingWidget;
import com.telletec.telletec.widget.NoResultView;

import java.util.ArrayList;
import java.util.List;

public class PlacesFragment extends BaseFragment implements ChoosePlaceContentRecyclerAdapter.OnChoosePlaceListener, IPlacesTemplate.View {

    private RecyclerView rvChoosePlace;
    private LinearLayoutManager layoutManager;
    private ChoosePlaceContentRecyclerAdapter mAdapter;
    private IPlacesTemplate.Presenter mPresenter;
    private boolean isLoading;
    /**
     * Static, so every instance shares the presenter passed to the most recent newInstance call.
     * addData and addMoreSearchPlaceDataList depend on it being set. initial sets it again from
     * the host activity, since a tab the system restores skips newInstance.
     */
    private static IChoosePlace.Presenter choosePlacePesenter;
    private MainAppModel mainAppModel;
    /**
     * Request code that onActivityResult matches to recognise the filter screen's reply.
     */
    private int FILTER_CODE = 102;
    FilterAndSortView filterAndSortView;
    ListView sortList;

    private LoadingWidget loadingWidget;
    private CommonErrorView commonErrorView;
    private NoResultView noResultView;
    /**
     * List positions returned by the filter screen, where 0 means no choice. They are sent back in
     * the extras when the filter screen opens again, and the presenter's setFilterId turns them
     * into ids.
     */
    int selectedProvincePosition;
    int selectedAmphurPosition;
    int selectedCategoryPosition;
    int selectedSubCategoryPosition;

    /**
     * Tracks whether the bar is showing, so the scroll listener calls show or hide only when the
     * state changes.
     */
    private boolean filterAndSortShown;

    private LayoutInflater layoutInflater;
    private PopupWindow popupWindow;
    /**
     * Sort codes in popup order, filled by populateSortListArray. A tapped popup position indexes
     * this list to get its code.
     */
    private ArrayList<String> sortListArray = new ArrayList<>();
    List<List<String>> sortItems = new ArrayList<>();

    /**
     * The model and query go into the arguments, so the fragment can read them back after it is
     * recreated. The presenter is only stored in the static field.
     */
    public static PlacesFragment newInstance(MainAppModel model, String queryString, IChoosePlace.Presenter choosePlacePesenter) {
        Bundle bundle = new Bundle();
        PlacesFragment fragment = new PlacesFragment();
        PlacesFragment.choosePlacePesenter = choosePlacePesenter;
        bundle.putParcelable("MainAppModel", model);
        bundle.putString("QueryString", queryString);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, before onCreateView calls into it.
        mPresenter = new PlacesFragmentPresenterImpl(this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_search_places_content, container, false);
        initInflate(view);
        // initial uses the views that initInflate has just looked up, so it must come second.
        initial();
        mPresenter.viewOnCreateView();
        return view;
    }

    private void initInflate(View view) {
        rvChoosePlace = (RecyclerView) view.findViewById(R.id.rv_choose_place);
        filterAndSortView = (FilterAndSortView) view.findViewById(R.id.filter_and_sort_view);
        commonErrorView = (CommonErrorView) view.findViewById(R.id.common_error_view);
        loadingWidget = (LoadingWidget) view.findViewById(R.id.loading_widget);
        noResultView = (NoResultView) view.findViewById(R.id.no_result_view);
    }

    private void initial(){
        choosePlacePesenter = ((ChoosePlaceActivity) getActivity()).getPresenter();
        // The presenter's setAppModel calls back this fragment's setAppModel, which sets
        // mainAppModel. populateSortListArray below needs that value, so this step must come
        // first.
        if(this.getArguments().containsKey("MainAppModel")) {
            mPresenter.setAppModel((MainAppModel) this.getArguments().getParcelable("MainAppModel"));
        }
        mPresenter.setQueryString(this.getArguments().getString("QueryString"));
        populateSortListArray();
        mAdapter = new ChoosePlaceContentRecyclerAdapter(getContext());
        mAdapter.setOnChoosePlaceListener(this);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvChoosePlace.setLayoutManager(layoutManager);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.line_thin_divider);
        rvChoosePlace.addItemDecoration(new DividerItemDecoration(drawable));
        rvChoosePlace.setAdapter(mAdapter);
        // Clears all four filter ids before the first request. Zero positions need no model
        // lookup.
        mPresenter.setFilterId(0,0,0,0);
        // First request: it is neither a load-more nor a re-sort, so the loading widget shows and
        // the presenter asks for a page of 10 from its current offset.
        mPresenter.loadData(false,false);

        // Retrying from the error view repeats the plain first-page load.
        commonErrorView.setErrorClicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadData(false,false);
            }
        });

        rvChoosePlace.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On a downward scroll, checks whether to fetch another page and hides the bar.
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    // Subtracting 2 starts the next page two rows before the end. With 12 items, 5
                    // rows visible and the first visible at position 5, the sum is 5 + 5 = 10,
                    // which reaches 12 - 2 = 10, so the presenter is asked.
                    int total = layoutManager.getItemCount() - 2;
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (mPresenter.checkLoadMore(visibleItemCount, total, firstVisibleItem)) {
                        mPresenter.loadData(true, false);
                    }

                    if (filterAndSortShown) {
                        filterAndSortShown = false;
                        filterAndSortView.hideFilterAndSortLayout();
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(rvChoosePlace.getWindowToken(), 0);
                    }
                } else if (dy < 10) {
                    if (!filterAndSortShown) {
                        filterAndSortView.showFilterAndSortLayout();
                        filterAndSortShown = true;
                    }
                }
            }
        });

        filterAndSortView.showFilterAndSortLayout();
        filterAndSortView.filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the model, the last chosen positions and four layout flags, all set to
                // true. The reply arrives in onActivityResult under FILTER_CODE.
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                Bundle extras = new Bundle();
                extras.putParcelable("MainAppModel", mainAppModel);
                extras.putInt("SelectedProvincePosition", selectedProvincePosition);
                extras.putInt("SelectedAmphurPosition", selectedAmphurPosition);
                extras.putInt("SelectedCategoryPosition", selectedCategoryPosition);
                extras.putInt("SelectedSubCategoryPosition", selectedSubCategoryPosition);
                extras.putBoolean("ProvinceLayout",true);
                extras.putBoolean("AmphurLayout",true);
                extras.putBoolean("CategoryLayout",true);
                extras.putBoolean("SubCategoryLayout",true);
                intent.putExtras(extras);
                startActivityForResult(intent,FILTER_CODE);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
            }
        });

        filterAndSortView.sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap from sortListArray, so its rows follow the
                // order set in populateSortListArray.
                layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                ViewGroup container = (ViewGroup) layoutInflater.inflate(R.layout.layout_sort_popup, null);

                sortList = (ListView) container.findViewById(R.id.sort_list);
                CardView card = (CardView) container.findViewById(R.id.card_view);
                ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1
                        , sortListArray);
                sortList.setDivider(null);
                sortList.setDividerHeight(0);
                sortList.setAdapter(new sortAdapter(getActivity(),sortListArray));
                sortList.setOnItemClickListener (new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position maps straight to a code, so position 1 gives "az". Calling
                        // loadData with isSortBy true re-fetches from offset 0 as many items as
                        // are loaded now.
                        mPresenter.setSelectedSortCode(sortListArray.get(position));
                        mPresenter.loadData(false, true);
                        popupWindow.dismiss();
                    }
                });
                // With a background drawable and the focusable flag set, a touch outside the popup
                // dismisses it.
                popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(
                        android.graphics.Color.WHITE));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    popupWindow.setElevation(10.0f);
                }
                // The popup is anchored to the bottom of the window and lifted by the bar's height
                // plus 60 pixels, which places it above the bar.
                popupWindow.showAtLocation(filterAndSortView.mainFilterAndSortLayout, Gravity.BOTTOM, 0, filterAndSortView.mainFilterAndSortLayout.getHeight() + 60);
                popupWindow.setFocusable(true);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == FILTER_CODE){
            if(resultCode == Activity.RESULT_OK){
                // Missing extras read as 0, which setFilterId treats as no filter.
                selectedProvincePosition = data.getIntExtra("SelectedProvincePosition",0);
                selectedAmphurPosition = data.getIntExtra("SelectedAmphurPosition",0);
                selectedCategoryPosition = data.getIntExtra("SelectedCategoryPosition",0);
                selectedSubCategoryPosition = data.getIntExtra("SelectedSubCategoryPosition",0);

                mPresenter.setFilterId(selectedProvincePosition,selectedAmphurPosition,
                        selectedCategoryPosition,selectedSubCategoryPosition);
                // The offset goes back to 0 before reloading; otherwise the filtered query would
                // start after the item count of the old one.
                mPresenter.resetOffset();
                mPresenter.loadData(false,false);
            }
        }
    }


    /**
     * The presenter calls this after a non-empty first page or re-sort. The adapter is refreshed,
     * and the same results go to the host activity's presenter.
     */
    public void addData(SearchPlaces data) {
        mAdapter.addData(data);
        mAdapter.notifyDataSetChanged();
        choosePlacePesenter.addSearchItemList(data);
    }

    /**
     * The presenter calls this after a non-empty extra page. data is the presenter's whole
     * accumulated list, not just the new page.
     */
    public void addMoreSearchPlaceDataList(SearchPlaces data) {
        mAdapter.appendSearchPlaceData(data);
        choosePlacePesenter.addSearchItemList(data);
    }

    @Override
    public void onPlaceChose(SearchPlace searchPlace) {
        Log.d("asdf", "onPlaceChose: "+ searchPlace.getName());
        Log.d("asdf", "onPlaceChose: "+ searchPlace.getId());
        Intent intent = new Intent();
        intent.putExtra("SearchPlace",searchPlace);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Each entry is [code, label]. The code is what the presenter sends as the sort order, and the
     * list order fixes the popup positions. The fields are emptied first, since this runs each time
     * the view is created.
     */
    public void populateSortListArray() {
        sortItems.clear();
        sortListArray.clear();
        List<String> firstSort = new ArrayList<>();
        firstSort.add("none");
        firstSort.add("ไม่มี");
        sortItems.add(firstSort);

        List<String> secondSort = new ArrayList<>();
        secondSort.add("az");
        secondSort.add("เรียงลำดับข้อมูลตามชื่อโดยเรียงจากน้อยไปมาก เช่น ก-ฮ, A-Z");
        sortItems.add(secondSort);

        List<String> thirdSort = new ArrayList<>();
        thirdSort.add("za");
        thirdSort.add("เรียงลำดับข้อมูลตามชื่อโดยเรียงจากมากไปน้อย เช่น ฮ-ก, Z-A");
        sortItems.add(thirdSort);

        List<String> forthSort = new ArrayList<>();
        forthSort.add("new");
        forthSort.add("ใหม่สุดอันดับแรก");
        sortItems.add(forthSort);

        List<String> fifthSort = new ArrayList<>();
        fifthSort.add("old");
        fifthSort.add("เก่าสุดอันดับแรก");
        sortItems.add(fifthSort);

        List<String> sixthSort = new ArrayList<>();
        sixthSort.add("near");
        sixthSort.add("ใกล้สุด");
        sortItems.add(sixthSort);

        // mainAppModel must already be set through the presenter's setAppModel; otherwise this
        // throws a NullPointerException.
        mainAppModel.setListSort(sortItems);

        // Only the code of each entry is copied, so the popup list and setSelectedSortCode both
        // work with codes rather than labels.
        for (int i = 0; i < mainAppModel.getListSort().size(); i++) {
            sortListArray.add(mainAppModel.getListSort().get(i).get(0));
        }
    }

    @Override
    public void setAppModel(MainAppModel mainAppModel) {
        this.mainAppModel = mainAppModel;
    }

    @Override
    public void showNoResultAvaiable() {
        noResultView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoResultAvaiable() {
        noResultView.setVisibility(View.GONE);
    }

    @Override
    public void setLoading(boolean loading) {
        this.isLoading=loading;
    }

    /**
     * The presenter only ever passes true here, when a load-more page comes back empty.
     */
    @Override
    public void setEndOfList(boolean endOfList) {
        if(endOfList){
            mAdapter.setEndOfList();
        }else{
            mAdapter.unSetEndOfList();
        }
    }

    @Override
    public void showLoadingWidget() {
        loadingWidget.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingWidget() {
        loadingWidget.setVisibility(View.GONE);
    }

    /**
     * Runs before each request sent while a network is available, so both the error view and the
     * no-result view start hidden.
     */
    @Override
    public void clearErrorView() {
        commonErrorView.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView() {
        commonErrorView.setVisibility(View.VISIBLE);
    }
}
