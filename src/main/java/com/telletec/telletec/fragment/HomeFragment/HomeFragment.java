/*
 * Hosts the home screen: a toolbar with search and map icons, a collapsing search bar, an error
 * view, and a vertical list fed by HomeAdapter. In onCreate it builds its presenter and either
 * restores four feed sections and the app model from saved state or reads the app model from its
 * arguments. When the view is built, it asks the presenter to load the top info, top story,
 * promotion and event data. The same four loads rerun when the error view is tapped. The add
 * methods, which belong to the view interface the presenter receives, keep each section and hand
 * it to the adapter. Those kept values are saved in onSaveInstanceState and pushed back into the
 * adapter in onViewStateRestored.
 */
package com.telletec.telletec.fragment.HomeFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.poi.POIActivity;
import com.telletec.telletec.activity.search.SearchActivity;
import com.telletec.telletec.base.BaseFragment;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;
import com.telletec.telletec.fragment.HomeFragment.adapter.HomeAdapter;
import com.telletec.telletec.fragment.HomeFragment.adapter.event.model.EventList;
import com.telletec.telletec.fragment.HomeFragment.adapter.promotion.model.PromotionList;
import com.telletec.telletec.manager.ActivityIntent;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.widget.CommonErrorView;
import com.telletec.telletec.widget.SearchView;
import com.telletec.telletec.widget.SquareRatioImageView;

public class HomeFragment extends BaseFragment implements IHomeFragment.View {

    private SquareRatioImageView searchIcon;
    private SquareRatioImageView mapIcon;
    private Toolbar toolbar;
    AppBarLayout searchAppBar;
    AppBarLayout toolbarAppBar;
    View bottomNavBlock;
    SearchView searchView;
    private CommonErrorView commonErrorView;
    private RecyclerView homeRecyclerView;
    MenuItem searchMenu;

    /**
     * Extras shared by both ways of opening POIActivity. initInflate fills it with the app model.
     */
    Bundle bundle = new Bundle();
    private HomeAdapter homeAdapter;
    private MainAppModel appModel;

    private PromotionList promotionList;
    private EventList eventList;
    private Recommend recommend;
    private StoryTellingFeed storyTellingFeed;
    private IHomeFragment.Presenter mPresenter;
    /**
     * Captured in onCreate and used to start the search screen and set its transition.
     */
    Activity mActivity;

    public HomeFragment() {
    }

    /**
     * Only the app model goes into the arguments. initInflate also reads an int under "height"
     * from the same arguments, so the caller must add that key before the view is created, or the
     * bottom spacer gets height 0.
     */
    public static HomeFragment newInstance(MainAppModel appModel) {
        HomeFragment mHomeFragment;
        Bundle mBundle;

        mHomeFragment = new HomeFragment();
        mBundle = new Bundle();
        mBundle.putParcelable("MainAppModel", appModel);
        mHomeFragment.setArguments(mBundle);

        return mHomeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        setHasOptionsMenu(true);
        // The presenter receives this fragment as its view, plus the activity, before any view
        // field has been set.
        mPresenter = new HomeFragmentPresenterImpl(this, getActivity());

        // Saved state takes priority over arguments. After a recreation the app model comes from
        // the saved "AppModel" key, not from the "MainAppModel" argument.
        if (savedInstanceState != null) {
            promotionList = savedInstanceState.getParcelable("PromotionList");
            eventList = savedInstanceState.getParcelable("EventList");
            recommend = savedInstanceState.getParcelable("Recommend");
            storyTellingFeed = savedInstanceState.getParcelable("StoryTellingFeed");
            appModel = savedInstanceState.getParcelable("AppModel");
        } else if (getArguments().containsKey("MainAppModel")) {
            appModel = getArguments().getParcelable("MainAppModel");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // initInflate must run before initial, because initial sets listeners on the icons and the
        // error view that initInflate looks up.
        initInflate(view);
        initial();
        mPresenter.viewOnCreateView();

        return view;
    }

    private void initInflate(View view) {
        searchIcon = (SquareRatioImageView) view.findViewById(R.id.ivHomeSearch);
        mapIcon = (SquareRatioImageView) view.findViewById(R.id.ivHomeMap);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        searchAppBar = (AppBarLayout) view.findViewById(R.id.homeAppbarLayout);
        toolbarAppBar = (AppBarLayout) view.findViewById(R.id.mainAppbarLayout);
        bottomNavBlock = view.findViewById(R.id.vwBottomNavBlock);
        // Sizes the bottom spacer at full width, with its height taken from the "height" argument.
        bottomNavBlock.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getArguments().getInt("height")));
        searchView = (SearchView) view.findViewById(R.id.homeSearchView);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onToolbarSearchClicked();
            }
        });

        commonErrorView = (CommonErrorView) view.findViewById(R.id.homeErrorView);
        homeRecyclerView = (RecyclerView) view.findViewById(R.id.homeRecyclerView);
        homeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Fixed size tells RecyclerView that adapter changes never change its own size, so it can
        // skip a full relayout when they happen.
        homeRecyclerView.setHasFixedSize(true);

        homeAdapter = new HomeAdapter(getChildFragmentManager(), getContext());

        // The adapter gets the app model before any feed arrives. The same model goes into the
        // shared bundle for the map screen.
        homeAdapter.setItems(appModel);
        bundle.putParcelable("MainAppModel", appModel);
        homeAdapter.setOnMapPoiClickListener(new HomeAdapter.OnMapPoiClickListener() {
            @Override
            public void onViewMapClicked() {
                new ActivityIntent.Builder(getActivity(), POIActivity.class)
                        .putBundle(bundle)
                        .startActivity();
            }
        });

        homeRecyclerView.setAdapter(homeAdapter);
    }

    private void initial() {
        // Logs a home page view each time the view is created, including after a recreation.
        GoogleAnalyticManager.HitHomePageView();
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onToolbarSearchClicked();
            }
        });

        mapIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onMapClicked();
            }
        });

        setUpToolBar();

        // All four loads start on every view creation, even when onViewStateRestored will restore
        // the same sections from saved state.
        mPresenter.loadTopInfoData();
        mPresenter.loadTopStoryData();
        mPresenter.loadPromotionData();
        mPresenter.loadEventData();

        // Tapping the error view reruns the same four loads. Hiding the error view is left to
        // hideErrorView.
        commonErrorView.setErrorClicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadTopInfoData();
                mPresenter.loadTopStoryData();
                mPresenter.loadPromotionData();
                mPresenter.loadEventData();
            }
        });
    }

    private void setUpToolBar() {
        setupIcon();
        setAppBarDropShadow();

        searchAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Sends each offset together with the total range to the presenter. The offset
                // runs from 0 when fully expanded down to minus the total range when fully
                // collapsed; for example, a range of 200 that is half collapsed gives -100.
                mPresenter.onSearchBarCollapsing(verticalOffset, searchAppBar.getTotalScrollRange());
            }
        });
    }

    private void setupIcon() {
        // On KitKat and later, the toolbar search icon starts fully transparent until
        // setSearchAlpha changes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (searchIcon.getAlpha() != 0) {
                searchIcon.setAlpha(0);
            }
        }
    }

    @Override
    public void setAppBarDropShadow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation exists only from Lollipop on, so older versions get no shadow.
            searchAppBar.setElevation(7f);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each section is saved as it was last received, which is null if its load has not
        // finished.
        outState.putParcelable("PromotionList", promotionList);
        outState.putParcelable("EventList", eventList);
        outState.putParcelable("Recommend", recommend);
        outState.putParcelable("StoryTellingFeed", storyTellingFeed);
        outState.putParcelable("AppModel", appModel);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Reads the same keys as onCreate, then pushes each section into the adapter that
        // onCreateView just built, because a new adapter starts without them. A section that was
        // never loaded is passed on as null.
        if (savedInstanceState != null) {
            promotionList = savedInstanceState.getParcelable("PromotionList");
            eventList = savedInstanceState.getParcelable("EventList");
            recommend = savedInstanceState.getParcelable("Recommend");
            storyTellingFeed = savedInstanceState.getParcelable("StoryTellingFeed");
            appModel = savedInstanceState.getParcelable("AppModel");

            addTopInfoData(recommend);
            addTopStoryData(storyTellingFeed);
            addPromotionData(promotionList);
            addEventData(eventList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSearchSelected;

        // The search item is handled here; every other item goes to the default handling.
        switch (item.getItemId()) {
            case R.id.mnuSearch:
                isSearchSelected = true;
                mPresenter.onToolbarSearchClicked();
                break;
            default:
                isSearchSelected = super.onOptionsItemSelected(item);
        }

        return isSearchSelected;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes all existing items first, so the menu holds only what menu_home inflates.
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        searchMenu = menu.findItem(R.id.mnuSearch);
    }

    @Override
    public void setSearchEnable() {
        // searchMenu is null until the menu is created, and the enable and disable calls do
        // nothing until then.
        if (searchMenu != null) {
            searchMenu.setEnabled(true);
        }
    }

    @Override
    public void setSearchDisable() {
        if (searchMenu != null) {
            searchMenu.setEnabled(false);
        }
    }

    @Override
    public void setSearchAlpha(int alpha) {
        // searchIcon is null before onCreateView, so alpha updates that arrive earlier are
        // ignored.
        if (searchIcon != null) {
            searchIcon.setAlpha(alpha);
        }
    }

    @Override
    public int getAppBarHeight() {
        // Measured heights are 0 until the first measure pass, so callers get 0 before layout.
        return searchAppBar.getMeasuredHeight();
    }

    @Override
    public int getSearchViewHeight() {
        return searchView.getMeasuredHeight();
    }

    @Override
    public void openSearchUI() {
        Intent intent = new Intent(mActivity, SearchActivity.class);

        Bundle mBundle = new Bundle();
        mBundle.putParcelable("MainAppModel", appModel);
        // Opens search with position 0 selected for both province and category.
        mBundle.putInt("SelectedProvincePosition", 0);
        mBundle.putInt("SelectedCategoryPosition", 0);
        intent.putExtras(mBundle);

        startActivity(intent);

        // Slides the new screen in from the right while this one leaves to the left. The call has
        // to come right after startActivity to apply to that transition.
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void addTopInfoData(Recommend recommend) {
        // The section is kept so onSaveInstanceState can save it; each of the other three add
        // methods does the same.
        this.recommend = recommend;
        homeAdapter.setTopInfoData(recommend);
    }

    @Override
    public void addTopStoryData(StoryTellingFeed storyTellingFeed) {
        this.storyTellingFeed = storyTellingFeed;
        homeAdapter.setTopStoryData(storyTellingFeed);
    }

    @Override
    public void addPromotionData(PromotionList promotionList) {
        this.promotionList = promotionList;
        homeAdapter.setPromotionData(promotionList);
    }

    @Override
    public void addEventData(EventList eventList) {
        this.eventList = eventList;
        homeAdapter.setEventData(eventList);
    }

    @Override
    public void showErrorView() {
        commonErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorView() {
        commonErrorView.setVisibility(View.GONE);
    }

    @Override
    public void mapClicked() {
        // Logs the map click, then opens the map screen with the shared bundle. This is the same
        // navigation as the adapter's map link, which logs nothing.
        GoogleAnalyticManager.MapClicked();
        new ActivityIntent.Builder(getActivity(), POIActivity.class)
                .putBundle(bundle)
                .startActivity();
    }

}
