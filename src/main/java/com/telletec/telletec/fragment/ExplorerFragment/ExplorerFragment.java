/*
 * Runs the explore screen: a toolbar with a collapsing search bar, a province picker, and a
 * vertical list whose adapter is filled with recommendations and a story feed. The fragment is the
 * passive side of a view/presenter pair. It forwards clicks and app bar offsets to
 * ExplorerFragmentPresenterImpl, and the presenter calls back through IExplorerFragment.View to
 * load data into the adapter and to toggle the loading, error and search states. Instances must
 * come from newInstance, because onCreate reads its arguments. onCreateView runs initInflate
 * before initial so that every widget and the adapter exist before the first province load starts.
 */
package com.telletec.telletec.fragment.ExplorerFragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.IMain;
import com.telletec.telletec.activity.poi.POIActivity;
import com.telletec.telletec.activity.search.SearchActivity;
import com.telletec.telletec.base.BaseFragment;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.FeaturedRecyclerAdapter;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;
import com.telletec.telletec.manager.ActivityIntent;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.util.FontUtils;
import com.telletec.telletec.widget.CommonErrorView;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.LoadingWidget;
import com.telletec.telletec.widget.NetworkNotAvailableView;
import com.telletec.telletec.widget.SearchView;

public class ExplorerFragment extends BaseFragment implements IExplorerFragment.View {

  private Activity mActivity;
  private Toolbar toolbar;
  FeaturedRecyclerAdapter mAdapter;
  RecyclerView rvExplore;
  AppBarLayout searchAppBar;
  AppBarLayout toolbarAppBar;
  Drawable searchIcon;
  MenuItem searchMenu;
  Menu menu;
  private CommonErrorView commonErrorView;
  private LinearLayoutManager linearLayoutManager;
  private LinearLayout spinnerContainer;
  private CommonTextView tvProvince;
  String[] province;
  /**
   * Indexes into lists chosen by the caller; of these, only the province index is changed here, by
   * the province dialog.
   */
  int selectedProvincePosition;
  int selectedAmphurPosition;
  int selectedCategoryPosition;
  int selectedSubCategoryPosition;
  private IExplorerFragment.Presenter mPresenter;
  private int FILTER_CODE = 102;
  /**
   * Code of the city at selectedProvincePosition; it is reassigned each time the position changes.
   */
  private int provinceId;
  private MainAppModel appModel;
  private Recommend recommend;
  private StoryTellingFeed storyTellingFeed;
  /**
   * Extras reused for the map screen: onCreate stores the app model in it, and each map tap adds
   * the current province position.
   */
  Bundle bundle = new Bundle();
  /**
   * Static, so it is shared by every instance; each newInstance call overwrites it, and
   * initInflate hands it to the adapter.
   */
  public static IMain.Presenter mainPresenter;
  LoadingWidget loadingWidget;
  NetworkNotAvailableView networkNotAvailableView;
  View bottomNavBlock;
  SearchView searchView;
  String selectedProvinceName;

  /**
   * The province position must be a valid index into appModel.getCity(), because onCreate reads
   * that city's code. The "height" argument read in initInflate is not put here, so Bundle.getInt
   * yields 0 unless the caller adds it.
   */
  public static ExplorerFragment newInstance(int selectedProvincePosition,
      IMain.Presenter mPresenter, MainAppModel appModel, int selectedAmphurPosition,
      int selectedCategoryPosition, int selectedSubCategoryPosition) {

    ExplorerFragment fragment = new ExplorerFragment();
    Bundle args = new Bundle();
    mainPresenter = mPresenter;
    args.putParcelable("MainAppModel", appModel);
    args.putInt("SelectedAmphurPosition", selectedAmphurPosition);
    args.putInt("SelectedCategoryPosition", selectedCategoryPosition);
    args.putInt("SelectedSubCategoryPosition", selectedSubCategoryPosition);
    args.putInt("SelectedProvincePosition", selectedProvincePosition);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mActivity = getActivity();
    setHasOptionsMenu(true);
    // After recreation, the saved model and data take precedence over the arguments, while the
    // four positions below are always read from the arguments.
    if (savedInstanceState != null) {
      recommend = savedInstanceState.getParcelable("Recommend");
      storyTellingFeed = savedInstanceState.getParcelable("StoryTellingFeed");
      appModel = savedInstanceState.getParcelable("AppModel");
    } else {
      if (getArguments().containsKey("MainAppModel")) {
        appModel = getArguments().getParcelable("MainAppModel");
      }
    }
    // Created here, before onCreateView, because initInflate passes the presenter to the adapter
    // and initial immediately asks it to load data.
    mPresenter = new ExplorerFragmentPresenterImpl(this, appModel, getActivity());
    selectedProvincePosition = getArguments().getInt("SelectedProvincePosition");
    selectedAmphurPosition = getArguments().getInt("SelectedAmphurPosition");
    selectedCategoryPosition = getArguments().getInt("SelectedCategoryPosition");
    selectedSubCategoryPosition = getArguments().getInt("SelectedSubCategoryPosition");
    // Needs a non-null appModel with a city at this index; for example, position 3 requires at
    // least four cities.
    provinceId = appModel.getCity().get(selectedProvincePosition).getCode();
    bundle.putParcelable("MainAppModel", appModel);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_explorer, container, false);
    // Must run before initial, which uses the views, layout manager and adapter that initInflate
    // creates.
    initInflate(view);
    initial();
    mPresenter.viewOnCreateView();
    return view;
  }

  @Override public void showLoadingWidget() {
    loadingWidget.setVisibility(View.VISIBLE);
  }

  @Override public void hideLoadingWidget() {
    loadingWidget.setVisibility(View.GONE);
  }

  @Override public void showErrorView() {
    commonErrorView.setVisibility(View.VISIBLE);
  }

  @Override public void hideErrorView() {
    commonErrorView.setVisibility(View.GONE);
  }

  /**
   * setUpProvince fills the province names and enqueues both requests; the adapter is attached
   * right after, before any Retrofit callback can deliver data. Tapping the error view retries
   * both requests with the presenter's current province.
   */
  private void initial() {
    setUpToolBar();
    setUpProvince();
    rvExplore.setHasFixedSize(true);
    rvExplore.setLayoutManager(linearLayoutManager);
    rvExplore.setAdapter(mAdapter);
    commonErrorView.setErrorClicked(new View.OnClickListener() {
      @Override public void onClick(View view) {
        mPresenter.loadInformationData();
        mPresenter.loadFeedData();
      }
    });
  }

  private void initInflate(View view) {
    toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    rvExplore = (RecyclerView) view.findViewById(R.id.recyclerView);
    searchAppBar = (AppBarLayout) view.findViewById(R.id.searchAppbar);
    toolbarAppBar = (AppBarLayout) view.findViewById(R.id.tam_appbar);
    networkNotAvailableView = (NetworkNotAvailableView) view.findViewById(R.id.networkNotAvailable);
    loadingWidget = (LoadingWidget) view.findViewById(R.id.loading_widget);
    commonErrorView = (CommonErrorView) view.findViewById(R.id.errorView);
    spinnerContainer = (LinearLayout) view.findViewById(R.id.spinner_container);
    tvProvince = (CommonTextView) view.findViewById(R.id.tv_province);
    linearLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
    // The adapter receives both presenters so that list items can call back into them.
    mAdapter = new FeaturedRecyclerAdapter(this.getContext(), appModel, mPresenter, mainPresenter);
    bottomNavBlock = view.findViewById(R.id.bottom_nav_block);
    // Sizes the spacer from the "height" argument, which is 0 when the argument is absent.
    bottomNavBlock.setLayoutParams(
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            getArguments().getInt("height")));
    searchView = (SearchView) view.findViewById(R.id.search_view);
    searchView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        mPresenter.onToolbarSearchClicked();
      }
    });
    spinnerContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mPresenter.onSpinnerClick();
      }
    });
  }

  /**
   * Makes this toolbar the activity's action bar with an empty title, so the host must be an
   * AppCompatActivity. Each app bar scroll step is passed to the presenter together with the total
   * scroll range.
   */
  private void setUpToolBar() {
    ((AppCompatActivity) this.getActivity()).setSupportActionBar(toolbar);
    ((AppCompatActivity) this.getActivity()).getSupportActionBar().setTitle("");
    setAppBarDropShadow();
    searchAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        mPresenter.onSearchBarCollapsing(verticalOffset, searchAppBar.getTotalScrollRange());
      }
    });
  }

  /**
   * Runs on every onPrepareOptionsMenu. It keeps the menu and the search item so that the
   * presenter's later enable and alpha calls reach them. On KitKat and later, where
   * Drawable.getAlpha exists, the icon starts fully transparent, so it only fades in as the search
   * bar collapses.
   */
  private void menuConfiguration(Menu menu) {
    this.menu = menu;
    searchMenu = menu.findItem(R.id.search);
    searchIcon = menu.findItem(R.id.search).getIcon();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

      if (searchIcon.getAlpha() != 0) {
        searchIcon.setAlpha(0);
      }
    }
  }

  @Override public void setAppBarDropShadow() {

    // View.setElevation exists only from Lollipop on; older versions get no shadow.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

      searchAppBar.setElevation(7.0f);
    }
  }

  @Override public void setSearchAlpha(int alpha) {
    // Offset callbacks can arrive before the menu has been prepared; until then searchIcon is null
    // and the call is ignored.
    if (searchIcon != null) {
      searchIcon.setAlpha(alpha);
    }
  }

  @Override public void setSearchEnable() {
    // Same guard as setSearchAlpha: does nothing before onPrepareOptionsMenu has stored the item.
    if (searchMenu != null) {
      searchMenu.setEnabled(true);
    }
  }

  @Override public void setSearchDisable() {
    if (searchMenu != null) {
      searchMenu.setEnabled(false);
    }
  }

  /**
   * Measured heights are 0 until layout has run; the presenter compares offsets against this
   * value.
   */
  @Override public int getAppBarHeight() {
    return searchAppBar.getMeasuredHeight();
  }

  /**
   * The presenter divides by this value when computing the icon alpha.
   */
  @Override public int getSearchViewHeight() {
    return searchView.getMeasuredHeight();
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void addDataInformation(Recommend recommend) {
    // Kept so that onSaveInstanceState can store the latest response.
    this.recommend = recommend;
    mAdapter.addTopInfoData(this.recommend);
  }

  @Override public void addDataStory(StoryTellingFeed storyTellingFeed) {
    this.storyTellingFeed = storyTellingFeed;
    mAdapter.addTopStoryData(this.storyTellingFeed);
  }

  /**
   * Called synchronously from onSetProvinceData inside setUpProvince, so province is set before
   * setUpProvince indexes it. It stays null when the model has no cities.
   */
  @Override public void addProvinceData(String[] provinceName) {
    this.province = provinceName;
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("Recommend", recommend);
    outState.putParcelable("StoryTellingFeed", storyTellingFeed);
    outState.putParcelable("AppModel", appModel);
  }

  /**
   * Reads back the same three keys that onSaveInstanceState writes.
   */
  @Override public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    if (savedInstanceState != null) {
      recommend = savedInstanceState.getParcelable("Recommend");
      storyTellingFeed = savedInstanceState.getParcelable("StoryTellingFeed");
      appModel = savedInstanceState.getParcelable("AppModel");
    }
  }

  /**
   * The rows are the names from addProvinceData in city order, so the tapped row index is also a
   * valid index into appModel.getCity().
   */
  @Override public void openProvinceDialog() {
    Typeface typeface =
        Typeface.createFromAsset(mActivity.getAssets(), "fonts/athiti/Athiti-Regular.ttf");
    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AlertDialog);
    builder.setTitle(FontUtils.typeface(typeface, getString(R.string.explor_city_selection_title)))
        .setAdapter(
            new ArrayAdapter<>(mActivity, R.layout.province_list_style, R.id.txt_strip, province),
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                queryProvinceData(which);
              }
            });
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }

  /**
   * Applies a new choice the same way setUpProvince applies the initial one. The presenter gets
   * the index before the loads because it derives the request's province code from that index.
   */
  private void queryProvinceData(int which) {
    tvProvince.setText(province[which]);
    selectedProvinceName = province[which];
    selectedProvincePosition = which;
    provinceId = appModel.getCity().get(which).getCode();
    mPresenter.setSelectedProvincePosition(which);
    mPresenter.setProvinceName(selectedProvinceName);
    mPresenter.loadInformationData();
    mPresenter.loadFeedData();
  }

  /**
   * The search screen receives the province index shifted by one (position 0 here is sent as 1)
   * and category 0. The three analytics hits are sent before the activity starts.
   */
  @Override public void openSearchUI() {
    Intent intent = new Intent(mActivity, SearchActivity.class);
    Bundle mBundle = new Bundle();
    mBundle.putParcelable("MainAppModel", appModel);
    mBundle.putInt("SelectedProvincePosition", selectedProvincePosition + 1);
    mBundle.putInt("SelectedCategoryPosition", 0);
    intent.putExtras(mBundle);
    GoogleAnalyticManager.HitSearchPageView();
    GoogleAnalyticManager.SearchClicked();
    GoogleAnalyticManager.HitInfoListPageView();
    startActivity(intent);
    mActivity.overridePendingTransition(R.anim.slide_up_start, R.anim.keep_activity_state);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.explore_menu, menu);
  }

  /**
   * Search is reported as handled by returning true; a map tap starts the map screen and then
   * falls through to the superclass result.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.search:
        mPresenter.onToolbarSearchClicked();
        return true;
      case R.id.map:
        mapClicked();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Reuses the field bundle, so the extras carry the app model stored in onCreate plus the latest
   * province position.
   */
  public void mapClicked() {
    bundle.putInt("ProvincePosition", selectedProvincePosition);
    new ActivityIntent.Builder(getActivity(), POIActivity.class).putBundle(bundle).startActivity();
  }

  @Override public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    menuConfiguration(menu);
  }

  /**
   * onSetProvinceData must run first because it fills province through addProvinceData. The
   * selected position then sets the label, the name and the presenter's province code, and both
   * requests start. The city list needs an entry at selectedProvincePosition.
   */
  public void setUpProvince() {
    mPresenter.onSetProvinceData();
    tvProvince.setText(province[selectedProvincePosition]);
    selectedProvinceName = province[selectedProvincePosition];
    provinceId = appModel.getCity().get(selectedProvincePosition).getCode();
    mPresenter.setSelectedProvincePosition(selectedProvincePosition);
    mPresenter.setProvinceName(province[selectedProvincePosition]);
    mPresenter.loadInformationData();
    mPresenter.loadFeedData();
  }
}
