/*
 * Shows story search results in a RecyclerView under a filter and sort bar. User actions go to a
 * StoryTellingFragmentPresenterImpl, and results come back through the IStoryTellingFragment.View
 * methods. onCreate reads the newInstance arguments, builds the sort codes and creates the
 * presenter with the starting filter. onCreateView then runs initial(), which wires scroll paging,
 * error retry, the filter screen and the sort popup, and asks for the first page. Filter choices
 * return from FilterActivity through onActivityResult and trigger a reset and reload. Scrolling
 * down hides the bar and keyboard, and scrolling up shows the bar again.
 */
package com.telletec.telletec.activity.search.fragment.StoryTellingFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.adapter.sortAdapter.sortAdapter;
import com.telletec.telletec.activity.filter.FilterActivity;
import com.telletec.telletec.base.BaseFragment;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.StorytellingRecyclerAdapter;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.widget.NetworkNotAvailableView;
import com.telletec.telletec.widget.NoResultView;

import java.util.ArrayList;
import java.util.List;

public class StoryTellingFragment extends BaseFragment implements IStoryTellingFragment.View {
    private RecyclerView rvStorytelling;
    private LinearLayoutManager linearLayoutManager;
    private IStoryTellingFragment.Presenter mPresenter;
    private boolean isLoading;
    private StoryTellingFeed data;
    private StorytellingRecyclerAdapter storytellingRecyclerAdapter;
    private NetworkNotAvailableView networkNotAvailableView;
    private NoResultView noResultView;
    private LinearLayout filterLayout;
    private LinearLayout sortLayout;
    private LinearLayout mainFilterAndSortLayout;
    MainAppModel appModel;
    private String searchKeyWord;
    /**
     * Request code for the filter screen, matched again in onActivityResult.
     */
    private int FILTER_CODE = 102;
    /**
     * Tracks whether the bar is visible, so that each scroll direction animates it only once
     * rather than on every scroll event.
     */
    private boolean filterAndSortShown = true;
    private int selectedProvince=0;
    private int categoryId;
    /**
     * Filter positions as list positions, where 0 means nothing selected. The amphur and
     * subcategory positions start at 0 because no argument sets them.
     */
    int selectedProvincePosition;
    int selectedAmphurPosition;
    int selectedCategoryPosition;
    int selectedSubCategoryPosition;
    private PopupWindow popupWindow;
    private LayoutInflater layoutInflater;
    ListView sortList;
    /**
     * Sort codes shown in the popup, copied from element 0 of each sortGroups entry.
     */
    private ArrayList<String> sortListArray = new ArrayList<String>();
    /**
     * Each entry is a two-element list: a sort code, then its display label.
     */
    List<List<String>> sortGroups = new ArrayList<>();


    /**
     * The bundle keys must match the ones read in onCreate.
     */
    public static StoryTellingFragment newInstance(MainAppModel appModel, int selectedProvincePosition, String keyword,int clickedCategoryPosition) {
        StoryTellingFragment storyTellingFragment = new StoryTellingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MainAppModel", appModel);
        bundle.putInt("SelectedProvincePosition",selectedProvincePosition);
        bundle.putString("SearchKeyWord", keyword);
        bundle.putInt("SelectedCategoryPosition", clickedCategoryPosition);
        storyTellingFragment.setArguments(bundle);
        return storyTellingFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedProvincePosition = getArguments().getInt("SelectedProvincePosition");
        // appModel has to be read before populateSortListArray, which writes the sort groups onto
        // it.
        appModel = getArguments().getParcelable("MainAppModel");
        searchKeyWord = getArguments().getString("SearchKeyWord");
        selectedCategoryPosition = getArguments().getInt("SelectedCategoryPosition");
        populateSortListArray();
        mPresenter = new StoryTellingFragmentPresenterImpl(this, getActivity(), appModel, searchKeyWord, categoryId);
        // At this point only the province and category positions have come from the arguments; the
        // other two are still 0.
        mPresenter.setFilterId(selectedProvincePosition, selectedAmphurPosition, selectedCategoryPosition, selectedSubCategoryPosition);

    }

    private void initInflate(View view) {
        rvStorytelling = (RecyclerView) view.findViewById(R.id.rvStorytelling);
        networkNotAvailableView = (NetworkNotAvailableView) view.findViewById(R.id.lyNetworkNotAvailable);
        noResultView = (NoResultView) view.findViewById(R.id.lyNoResult);
        mainFilterAndSortLayout = (LinearLayout) view.findViewById(R.id.mainFilterAndSortLayout);
        filterLayout = (LinearLayout) view.findViewById(R.id.filterLayout);
        sortLayout = (LinearLayout) view.findViewById(R.id.sortLayout);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up before initial(), which uses those fields straight away.
        View v = inflater.inflate(R.layout.fragment_storytelling, container, false);
        initInflate(v);
        initial();
        mPresenter.viewOnCreateView();
        return v;
    }

    private void initial() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        mainFilterAndSortLayout.startAnimation(anim);
        mainFilterAndSortLayout.setVisibility(View.VISIBLE);

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        storytellingRecyclerAdapter = new StorytellingRecyclerAdapter(getContext());
        rvStorytelling.setLayoutManager(linearLayoutManager);
        rvStorytelling.setAdapter(storytellingRecyclerAdapter);
        // Tapping either the whole error view or its error control asks the presenter to retry.
        networkNotAvailableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onNetworkErrorClicked();
            }
        });
        networkNotAvailableView.setErrorClicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onNetworkErrorClicked();
            }
        });
        rvStorytelling.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A positive dy means the list moved toward later items, which is the only
                // direction in which paging is checked.
                if (dy > 0) {
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    // Subtracting 2 reaches the threshold two items earlier. Example: with 12
                    // items, the total is 10, so 5 visible items with the first at position 5
                    // gives 10 >= 10.
                    int totalItemCount = linearLayoutManager.getItemCount() - 2;
                    int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    // The next page is requested only when the presenter agrees, so the decision
                    // about paging stays in the presenter.
                    if (mPresenter.checkLoadMore(visibleItemCount, totalItemCount, pastVisiblesItems)) {
                        mPresenter.loadFeedData(true, false);
                    }

                    if (filterAndSortShown) {
                        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.to_top);
                        mainFilterAndSortLayout.startAnimation(anim);
                        mainFilterAndSortLayout.setVisibility(View.GONE);
                        filterAndSortShown = false;
                        // Hides the soft keyboard as soon as the user starts scrolling the
                        // results.
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                    }
                } else if (dy < 0) {
                    if (!filterAndSortShown) {
                        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
                        mainFilterAndSortLayout.startAnimation(anim);
                        mainFilterAndSortLayout.setVisibility(View.VISIBLE);
                        filterAndSortShown = true;
                    }
                }
            }
        });
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent filterIntent = new Intent(getActivity(), FilterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("MainAppModel", appModel);
                // The current positions are sent so that the filter screen can start from them;
                // the choices come back in onActivityResult.
                bundle.putInt("SelectedProvincePosition", selectedProvincePosition);
                bundle.putInt("SelectedAmphurPosition", selectedAmphurPosition);
                bundle.putInt("SelectedCategoryPosition", selectedCategoryPosition);
                bundle.putInt("SelectedSubCategoryPosition", selectedSubCategoryPosition);
                bundle.putBoolean("ProvinceLayout", true);
                bundle.putBoolean("AmphurLayout", true);
                bundle.putBoolean("CategoryLayout", true);
                bundle.putBoolean("SubCategoryLayout", true);
                filterIntent.putExtras(bundle);
                startActivityForResult(filterIntent, FILTER_CODE);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //popupWindow function
                layoutInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                // A new popup is inflated on every tap, so popupWindow always refers to the one
                // shown most recently.
                ViewGroup container = (ViewGroup) layoutInflater.inflate(R.layout.sort_popup_layout, null);
                sortList = (ListView) container.findViewById(R.id.sortList);
                CardView cv = (CardView)container.findViewById(R.id.sort_card_view);
                ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, sortListArray);
                sortList.setDivider(null);
                sortList.setDividerHeight(0);
                sortList.setAdapter(new sortAdapter(getActivity(), sortListArray));
                sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // sortListArray holds codes, so row i sends a code such as "az" to the
                        // presenter.
                        mPresenter.setSelectedSortCode(sortListArray.get(i));
                        // Reloads from the start because the sort has changed, instead of
                        // appending a page.
                        mPresenter.loadFeedData(false,true);
                        // popupWindow is assigned below, before the popup is shown, so it is
                        // already set by the time a row can be clicked.
                        popupWindow.dismiss();
                    }
                });
                popupWindow = new PopupWindow(container, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    popupWindow.setElevation(10.0f);
                }
                // With bottom gravity, the y offset lifts the popup above the bottom edge by the
                // bar height plus 60 pixels.
                popupWindow.showAtLocation(mainFilterAndSortLayout, Gravity.BOTTOM, 0, mainFilterAndSortLayout.getHeight()+60);
                popupWindow.setFocusable(true);

            }
        });
        // The first load is started last, after all the listeners above are attached.
        mPresenter.loadFeedData(false, false);
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);

    }

    @Override
    public void addData(StoryTellingFeed data) {
        // Keeps the most recent full data set, then hands it to the adapter.
        this.data = data;
        storytellingRecyclerAdapter.addData(data);
    }

    @Override
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public void addMoreStoryDataList(StoryTellingFeed data) {
        // Only the adapter receives appended pages; the data field still holds the last full set.
        storytellingRecyclerAdapter.appendTopStoryList(data);
    }

    @Override
    public void setEndOfList(boolean endOfList) {
        if (endOfList) {
            storytellingRecyclerAdapter.setEndOfList();
        } else {
            storytellingRecyclerAdapter.unSetEndOfList();
        }
    }

    @Override
    public void showNetworkError() {
        networkNotAvailableView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetworkError() {
        networkNotAvailableView.setVisibility(View.GONE);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the filter screen changes anything; a cancel leaves the
        // current filters and list as they are.
        if (requestCode == FILTER_CODE && resultCode == Activity.RESULT_OK) {
            // A missing extra defaults to 0, which means no selection.
            selectedProvincePosition = data.getIntExtra("SelectedProvincePosition",0);
            selectedAmphurPosition = data.getIntExtra("SelectedAmphurPosition",0);
            selectedCategoryPosition = data.getIntExtra("SelectedCategoryPosition",0);
            selectedSubCategoryPosition = data.getIntExtra("SelectedSubCategoryPosition", 0);
            // The new ids must be set before the offset reset and reload, because the reload sends
            // them.
            mPresenter.setFilterId(selectedProvincePosition,selectedAmphurPosition,selectedCategoryPosition,selectedSubCategoryPosition);
            mPresenter.resetOffset();
            mPresenter.loadFeedData(false, false);
        }
    }
    /**
     * Builds six groups of [code, label] in a fixed order, which is also the order they appear in
     * the popup. Only the codes reach sortListArray; the labels stay on appModel.
     */
    public void populateSortListArray(){
        // Sort codes with their Thai labels
        List<String> values = new ArrayList<String>();
        values.add("none");
        values.add("ไม่มี");
        sortGroups.add(values);
        values = new ArrayList<String>();
        values.add("az");
        values.add("เรียงลำดับข้อมูลตามชื่อโดยเรียงจากน้อยไปมาก เช่น ก-ฮ, A-Z");
        sortGroups.add(values);
        values = new ArrayList<String>();
        values.add("za");
        values.add("เรียงลำดับข้อมูลตามชื่อโดยเรียงจากมากไปน้อย เช่น ฮ-ก, Z-A");
        sortGroups.add(values);
        values = new ArrayList<String>();
        values.add("new");
        values.add("ใหม่สุดอันดับแรก");
        sortGroups.add(values);
        values = new ArrayList<String>();
        values.add("old");
        values.add("เก่าสุดอันดับแรก");
        sortGroups.add(values);
        values = new ArrayList<String>();
        values.add("near");
        values.add("ใกล้สุด");
        sortGroups.add(values);


        // The groups are stored on appModel, which is also sent to FilterActivity later.
        appModel.setListSort(sortGroups);
        for (int i = 0; i < appModel.getListSort().size(); i++) {

            // Element 0 of each group is the sort code that the presenter receives.
            sortListArray.add(appModel.getListSort().get(i).get(0));
        }
    }
}
