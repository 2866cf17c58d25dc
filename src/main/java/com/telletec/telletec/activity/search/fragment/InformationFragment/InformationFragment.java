/*
 * Shows searched information items in a paged vertical list with a collapsible filter and sort
 * bar. onCreate reads the search arguments, builds the sort options and creates the presenter;
 * onCreateView binds views, wires listeners and starts the first load. The presenter pushes
 * results back through the view methods, and scrolling down asks it for more pages. The sort popup
 * and the filter screen both change presenter state and then reload, with the filter screen's
 * answer arriving in onActivityResult, which updates the four filter positions this fragment
 * keeps.
 */
package com.telletec.telletec.activity.search.fragment.InformationFragment;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.adapter.sortAdapter.sortAdapter;
import com.telletec.telletec.activity.filter.FilterActivity;
import com.telletec.telletec.base.BaseFragment;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.InformationRecyclerAdapter;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.widget.NetworkNotAvailableView;
import com.telletec.telletec.widget.NoResultView;
import com.telletec.telletec.widget.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment implements IInformationFragment.View {

    /**
     * Filter positions. Amphur and sub-category stay 0 until the filter screen returns values, and
     * all four are sent to the filter screen and to the presenter.
     */
    int selectedProvincePosition;
    int selectedAmphurPosition;
    int selectedCategoryPosition;
    int selectedSubCategoryPosition;
    MainAppModel appModel;
    private InformationRecyclerAdapter informationRecyclerAdapter;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView rvInfomation;
    private IInformationFragment.Presenter mPresenter;
    /**
     * Request code for the filter screen; onActivityResult only acts on results carrying this
     * code.
     */
    private int FILTER_CODE = 102;
    private int categoryId;
    private String searchKeyWord;
    private PopupWindow popupWindow;
    private LayoutInflater layoutInflater;
    private LinearLayout mainFilterAndSortLayout, filterLayout, sortLayout;
    private boolean isLoading;
    /**
     * Starts true because initial() shows the bar. The scroll listener flips it so each hide or
     * show animation runs once per change of direction.
     */
    private boolean filterAndSortShown = true;
    private NetworkNotAvailableView networkNotAvailableView;
    private NoResultView noResultView;
    private Recommend recommend;
    /**
     * Sort codes in row order for the popup, copied from the first element of each option pair.
     */
    private ArrayList<String> sortListArray = new ArrayList<String>();
    ListView sortList;
    /**
     * Pairs of sort code and display label, six added per populateSortListArray call.
     */
    List<List<String>> sortOptions = new ArrayList<List<String>>();
    private int selectedProvince = 0;

    /**
     * Must run before initial(), which uses every view found here.
     */
    private void initInflate(View v) {
        rvInfomation = (RecyclerView) v.findViewById(R.id.rv_information);
        networkNotAvailableView = (NetworkNotAvailableView) v.findViewById(R.id.layout_NetworkNotAvailable);
        noResultView = (NoResultView) v.findViewById(R.id.layout_NoResult);
        mainFilterAndSortLayout = (LinearLayout) v.findViewById(R.id.layoutMainBar);
        filterLayout = (LinearLayout) v.findViewById(R.id.filterLayout);
        sortLayout = (LinearLayout) v.findViewById(R.id.sortLayout);
    }

    /**
     * Needs mPresenter, made in onCreate, and the views from initInflate. It ends by starting the
     * first, non-paged load.
     */
    private void initial() {
        Animation scrollUp = AnimationUtils.loadAnimation(getContext(), R.anim.fragminanim);
        mainFilterAndSortLayout.startAnimation(scrollUp);
        mainFilterAndSortLayout.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        informationRecyclerAdapter = new InformationRecyclerAdapter(getContext());

        rvInfomation.setLayoutManager(linearLayoutManager);
        rvInfomation.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        rvInfomation.setAdapter(informationRecyclerAdapter);

        rvInfomation.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 means the list moved toward later items; only then is paging checked and
                // the bar hidden.
                if (dy > 0) {
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    // Two is subtracted from the adapter's item count before the check, so with 20
                    // items the presenter sees a total of 18.
                    int totalItemCount = linearLayoutManager.getItemCount() - 2;
                    int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    //do pagination
                    if (mPresenter.checkLoadMore(visibleItemCount, totalItemCount, pastVisiblesItems)) {
                        // Paged load: passes loadMore true and sortChanged false.
                        mPresenter.loadInformationData(true, false);
                    }

                    // The flag keeps the collapse animation from restarting on every scroll event
                    // while the bar is already gone. The soft keyboard is hidden in the same step.
                    if (filterAndSortShown){
                            Animation scrollUp = AnimationUtils.loadAnimation(getContext(), R.anim.fragminicollapse);
                            mainFilterAndSortLayout.startAnimation(scrollUp);
                            mainFilterAndSortLayout.setVisibility(View.GONE);
                            filterAndSortShown = false;

                        //hide keyboard
                        InputMethodManager inputManager = (InputMethodManager)
                                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(recyclerView.getWindowToken(),
                                0);
                    }
                }else if (dy < 0){

                    // Scrolling back shows the bar again, once, until the next downward scroll
                    // hides it.
                    if (!filterAndSortShown){
                        Animation scrollDown = AnimationUtils.loadAnimation(getContext(), R.anim.fragminanim);
                        mainFilterAndSortLayout.startAnimation(scrollDown);
                        mainFilterAndSortLayout.setVisibility(View.VISIBLE);
                        filterAndSortShown = true;
                    }

                }
            }
        });

        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh popup on every tap, so popupWindow is replaced each time and the
                // item listener dismisses whichever one is current.
                layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                ViewGroup container = (ViewGroup) layoutInflater.inflate(R.layout.popup_window_sort, null);
                sortList = (ListView) container.findViewById(R.id.sort_list);
                CardView mCardView = (CardView) container.findViewById(R.id.popup_sort_card_view);

                ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, sortListArray);
                sortList.setDivider(null);
                sortList.setDividerHeight(0);
                sortList.setAdapter(new sortAdapter(getActivity(), sortListArray));

                sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Row index maps straight into sortListArray, whose order follows
                        // sortOptions: tapping the third row (i = 2) sends "za".
                        mPresenter.setSelectedSortCode(sortListArray.get(i));
                        // Unlike scroll paging, this reload passes true, so the presenter reloads
                        // from the first item in the new order.
                        mPresenter.loadInformationData(false, true);
                        popupWindow.dismiss();
                    }
                });

                // The final true makes the popup focusable, so it takes focus while shown.
                popupWindow = new PopupWindow(container, ListPopupWindow.WRAP_CONTENT, ListPopupWindow.WRAP_CONTENT, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    popupWindow.setElevation(10);
                }
                // Placed at the bottom of the window and raised by the bar's height plus 60
                // pixels. A bar 100 pixels high puts the popup 160 pixels up.
                popupWindow.showAtLocation(mainFilterAndSortLayout, Gravity.BOTTOM, 0, mainFilterAndSortLayout.getHeight()+60);

                popupWindow.setFocusable(true);
            }
        });

        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four layout flags are true, and the current positions are passed so the
                // filter screen can start from them.
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("MainAppModel", appModel);
                bundle.putInt("SelectedProvincePosition", selectedProvincePosition);
                bundle.putInt("SelectedAmphurPosition", selectedAmphurPosition);
                bundle.putInt("SelectedCategoryPosition", selectedCategoryPosition);
                bundle.putInt("SelectedSubCategoryPosition", selectedSubCategoryPosition);
                bundle.putBoolean("ProvinceLayout", true);
                bundle.putBoolean("AmphurLayout", true);
                bundle.putBoolean("CategoryLayout", true);
                bundle.putBoolean("SubCategoryLayout", true);
                intent.putExtras(bundle);
                // The fragment's own startActivityForResult routes the result back to this
                // fragment's onActivityResult.
                startActivityForResult(intent, FILTER_CODE);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // Tapping the error view and tapping its error control both go to the same presenter
        // callback.
        networkNotAvailableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onNetworkErrorClicked();
            }
        });

        networkNotAvailableView.setErrorClicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onNetworkErrorClicked();
            }
        });

        // First load: no paging and no sort change.
        mPresenter.loadInformationData(false, false);

    }

    /**
     * Only the province, keyword and category travel in the arguments; amphur and sub-category
     * start at 0 in each new instance.
     */
    public static InformationFragment newInstance(MainAppModel mainAppModel,
                                                  int selectedProvincePosition, String searchKeyWord, int selectedCategoryPosition) {
        InformationFragment fragment = new InformationFragment();
        Bundle args = new Bundle();
        args.putParcelable("MainAppModel", mainAppModel);
        args.putInt("SelectedProvincePosition", selectedProvincePosition);
        args.putString("SearchKeyWord", searchKeyWord);
        args.putInt("SelectedCategoryPosition", selectedCategoryPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void addData(Recommend recommend) {
        // Keeps the latest result and hands it to the adapter's addData; paged results go through
        // addMoreInfoDataList instead.
        this.recommend = recommend;
        informationRecyclerAdapter.addData(this.recommend);
    }

    @Override
    public void addMoreInfoDataList(Recommend recommend) {
        informationRecyclerAdapter.appendTopInfoList(recommend);
    }

    @Override
    public void hideNetworkError() {
        networkNotAvailableView.setVisibility(View.GONE);
    }

    @Override
    public void hideNoResultAvaiable() {
        noResultView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Missing extras fall back to position 0. The presenter gets the new filter first, then
        // the offset is reset, then a non-paged load runs, so the reload uses the new filter from
        // a fresh offset.
        if (requestCode == FILTER_CODE && resultCode == Activity.RESULT_OK) {
            selectedProvincePosition = data.getIntExtra("SelectedProvincePosition", 0);
            selectedAmphurPosition = data.getIntExtra("SelectedAmphurPosition", 0);
            selectedCategoryPosition = data.getIntExtra("SelectedCategoryPosition", 0);
            selectedSubCategoryPosition = data.getIntExtra("SelectedSubCategoryPosition", 0);
            mPresenter.setFilterId(selectedProvincePosition, selectedAmphurPosition, selectedCategoryPosition, selectedSubCategoryPosition);
            mPresenter.resetOffset();
            mPresenter.loadInformationData(false, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance. A fragment created without them gets null from
        // getArguments(), and these lines fail.
        selectedProvincePosition = getArguments().getInt("SelectedProvincePosition");
        appModel = getArguments().getParcelable("MainAppModel");
        searchKeyWord = getArguments().getString("SearchKeyWord");
        selectedCategoryPosition = getArguments().getInt("SelectedCategoryPosition");
        // Runs before the presenter is created, so appModel already carries the sort list when it
        // is handed over.
        populateSortListArray();
        mPresenter = new InformationFragmentPresenterImpl(this, getActivity(), appModel, searchKeyWord, categoryId);
        mPresenter.setFilterId(selectedProvincePosition, selectedAmphurPosition, selectedCategoryPosition, selectedSubCategoryPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_information, container, false);
        initInflate(rootView);
        initial();
        // Runs after initial(), so the first load has already been requested when the presenter
        // hears that the view exists.
        mPresenter.viewOnCreateView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each call appends six more pairs and six more codes, because neither list is cleared. It
     * passes sortOptions to appModel.setListSort and then reads the codes back through
     * getListSort.
     */
    public void populateSortListArray(){
        List<String> none = new ArrayList<>();
        none.add("none");
        none.add("ไม่มี");
        sortOptions.add(none);

        List<String> atoz = new ArrayList<>();
        atoz.add("az");
        atoz.add("เรียงลำดับข้อมูลตามชื่อโดยเรียงจากน้อยไปมาก เช่น ก-ฮ, A-Z");
        sortOptions.add(atoz);

        List<String> ztoa = new ArrayList<>();
        ztoa.add("za");
        ztoa.add("เรียงลำดับข้อมูลตามชื่อโดยเรียงจากมากไปน้อย เช่น ฮ-ก, Z-A");
        sortOptions.add(ztoa);

        List<String> news = new ArrayList<String>();
        news.add("new");
        news.add("ใหม่สุดอันดับแรก");
        sortOptions.add(news);

        List<String> older = new ArrayList<String>();
        older.add("old");
        older.add("เก่าสุดอันดับแรก");
        sortOptions.add(older);

        List<String> near = new ArrayList<String>();
        near.add("near");
        near.add("ใกล้สุด");
        sortOptions.add(near);

        appModel.setListSort(sortOptions);
        // Only element 0 of each pair, the code, goes to the popup adapter and to the presenter;
        // the label stays in the model's list.
        for (int i =0; i < appModel.getListSort().size(); i++){
            sortListArray.add(appModel.getListSort().get(i).get(0));
        }
    }

    @Override
    public void setEndOfList(boolean endOfList) {
        // Maps the flag onto the adapter's two end-of-list calls.
        if (endOfList) {
            informationRecyclerAdapter.setEndOfList();
        } else {
            informationRecyclerAdapter.unSetEndOfList();
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public void showNetworkError() {
        networkNotAvailableView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoResultAvaiable() {
        noResultView.setVisibility(View.VISIBLE);
    }
}
