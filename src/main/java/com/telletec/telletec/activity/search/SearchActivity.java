/*
 * Runs a search screen with a tabbed pager of results and a search field in the action bar. The
 * launching intent supplies the app model, the selected province, category and tab positions, and
 * a flag for whether the field should take focus. These values seed a tab adapter. Submitting a
 * query builds a new adapter with the trimmed keyword and installs it on the pager. The province
 * name taken from the model appears in the field's hint, and lifecycle callbacks are forwarded to
 * a presenter that holds the app model.
 */
package com.telletec.telletec.activity.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.search.adapter.SearchTabAdapter;
import com.telletec.telletec.base.BaseActivity;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.util.FontUtils;

public class SearchActivity extends BaseActivity implements ISearchActivity.View{

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SearchTabAdapter searchTabAdapter;
    private ISearchActivity.Presenter mPresenter;
    private MainAppModel appModel;
    private int categoryId;
    private int provinceId;
    private String selectedProvinceName;
    private int selectedProvincePosition;
    private int selectedCategoryPosition;
    private int selectedTabPosition;
    private int isSearch = 1; //when isSearch = 1 -> will focus on search view, isSearch = 0 -> will clear focus on search view

    /**
     * Walks the TabLayout's first child, which is the strip of tab views, and then each tab's
     * children, giving every TextView the Athiti font. The tabs exist only after
     * setupWithViewPager, so this has to run last in initInstance.
     */
    private void changeTabsFont() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);

        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                android.view.View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/athiti/Athiti-Regular.ttf");
                    ((TextView) tabViewChild).setTypeface(typeface);
                }
            }
        }
    }

    private void initInflate() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.search_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.search_view_pager);
    }

    private void initInstance() {
        setUpToolBar();
        // The adapter gets the province position, the current keyword and the category position.
        // The same three values are passed again when a query is submitted.
        searchTabAdapter = new SearchTabAdapter(getSupportFragmentManager(), getApplicationContext(), appModel);
        searchTabAdapter.prepareData(selectedProvincePosition, searchKeyWord, selectedCategoryPosition);
        viewPager.setAdapter(searchTabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to two pages on each side of the visible one alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(2);
        // Opens on the tab the caller chose, without a scroll animation. This call must follow
        // setAdapter so that there is a page to select.
        viewPager.setCurrentItem(selectedTabPosition, false);
        if (isSearch == 0) {
        }
        changeTabsFont();
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_search_24dp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        GoogleAnalyticManager.HitSearchPageView();
        GoogleAnalyticManager.HomeFragmentClicked();
        mPresenter = new SearchActivityPresenterImpl(this);
        Bundle mBundle = getIntent().getExtras();

        // The model is optional in the extras. When it is absent, appModel stays null and the
        // presenter is never given one.
        if (mBundle.containsKey("MainAppModel")) {
            appModel = mBundle.getParcelable("MainAppModel");
            mPresenter.setAppModel(appModel);
        }

        selectedProvincePosition = mBundle.getInt("SelectedProvincePosition");
        selectedCategoryPosition = mBundle.getInt("SelectedCategoryPosition");
        selectedTabPosition = mBundle.getInt("SelectedTabPosition");
        // Defaults to 1, so the search field takes focus unless the caller passes 0.
        isSearch = mBundle.getInt("isSearch", 1);
        // The hint names the province searched: positions are one higher than getCity() indexes,
        // and 0 is every province.
        selectedProvinceName = selectedProvincePosition > 0
                ? appModel.getCity().get(selectedProvincePosition - 1).getName()
                : getString(R.string.screen_filter_all);

        initInflate();
        initInstance();
        mPresenter.viewOnCreate();
    }

    /**
     * Declared between methods, but like searchManager and searchKeyWord it is initialized at
     * construction, before onCreate runs.
     */
    SearchView searchView = null;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Expanding the action view opens the search field as soon as the menu is built.
        searchItem.expandActionView();
        searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            // Links the field to this activity's searchable configuration, obtained from the
            // SearchManager.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        // Together these two calls keep the field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);

        if (isSearch == 0) {
            // With isSearch 0, the field gives up input focus when the screen opens.
            searchView.clearFocus();
        }
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/athiti/Athiti-Regular.ttf");
        // The hint is the search prompt, a space, and then the province name chosen in onCreate,
        // rendered in the Athiti font through FontUtils.
        searchView.setQueryHint(FontUtils.typeface(typeface, getString(R.string.search_hint) + " " + selectedProvinceName));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Surrounding spaces are removed, so "  spa " is searched as "spa".
                searchKeyWord = query.trim();
                // A fresh adapter replaces the old one instead of updating it, so every tab is
                // rebuilt for the new keyword.
                searchTabAdapter = new SearchTabAdapter(getSupportFragmentManager(), getApplicationContext(), appModel);
                searchTabAdapter.prepareData(selectedProvincePosition, searchKeyWord, selectedCategoryPosition);
                viewPager.setAdapter(searchTabAdapter);
                searchTabAdapter.notifyDataSetChanged();
                // Returning false lets the SearchView carry on with its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true marks each text change as handled, so nothing happens until the
                // query is submitted.
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.viewOnDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Replaces the default exit transition with a slide-in and fade-out.
            overridePendingTransition(R.anim.right_to_left_slide_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.viewOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.viewOnResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.viewOnStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.viewOnStop();
    }

    SearchManager searchManager;
    private String searchKeyWord = "";
}
