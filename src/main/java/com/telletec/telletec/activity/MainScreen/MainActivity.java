/*
 * Hosts the main screen: a four-page pager driven by a bottom navigation bar, with a presenter
 * that decides which tab to show. Bar taps, back presses and login results go to the presenter,
 * which calls back into openHomeUI, openExplorerUI, openTripUI or openProfileUI to move the pager
 * and the bar together. onCreate must build the presenter before the views, because the bar's
 * listener and the pager adapter both use it. The two app models come from saved state or intent
 * extras, and they are written back out when the activity saves its state.
 */
package com.telletec.telletec.activity.MainScreen;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.adapter.MainTabAdapter;
import com.telletec.telletec.activity.login.LoginActivity;
import com.telletec.telletec.base.BaseActivity;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.model.DetailsModel;
import com.telletec.telletec.model.MainAppModel;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements IMain.LoginCallback,IMain.View {

    private int selectedCategoryId;
    private int selectedProvince;
    private int selectedAmphurId;
    private int selectedSubCategoryId;

    Toast onBackPressedToast;

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a login result
     * from a filter result.
     */
    private int REQUEST_LOGIN = 101;
    private int FILTER_CODE = 102;

    private FrameLayout contentContainer;

    private AHBottomNavigation bottomNavigation;

    private AHBottomNavigationViewPager viewPager;

    MainTabAdapter mAdapter;
    DetailsModel detailsModel;
    MainAppModel appModel;

    private ArrayList<String> sortListArray = new ArrayList<>();
    List<List<String>> sortGroups = new ArrayList<>();

    private IMain.Presenter mPresenter;

    /**
     * Time of the last back press that showed the exit toast. Starting at zero means the first
     * press on the home tab always shows it.
     */
    private long mLastPress = 0;
    /**
     * Window in milliseconds within which a second back press exits instead of showing the toast
     * again.
     */
    final int TOAST_DURATION = 2000;

    AHBottomNavigationItem homeItem;
    AHBottomNavigationItem explorerItem;
    AHBottomNavigationItem tripItem;
    AHBottomNavigationItem profileItem;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A missing landingPage extra reads as 0, which the presenter treats as refresh only, with
        // no tab change.
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == RESULT_OK) {
                GoogleAnalyticManager.facebookLoginClicked();
                mPresenter.onLoginResult(data.getIntExtra("landingPage",0));

            }
            if (resultCode == RESULT_CANCELED) {
                mPresenter.onLoginResultCancel(data.getIntExtra("landingPage",0));

            }
        }

        // The three filter ids are kept on the activity and also handed to the presenter; a
        // missing extra reads as 0.
        if (requestCode == FILTER_CODE) {
            if (resultCode == RESULT_OK){
                selectedAmphurId = data.getIntExtra("SelectedAmphur",0);
                selectedCategoryId = data.getIntExtra("SelectedCategory",0);
                selectedSubCategoryId = data.getIntExtra("SelectedSubCategory",0);

                mPresenter.setSelectedFilterItem(selectedAmphurId,selectedCategoryId,selectedSubCategoryId);

            }
        }



    }



    @Override
    public void onBackPressed() {
        // Back on any tab but the first returns to home through the presenter rather than leaving.
        if (bottomNavigation.getCurrentItem() != 0){
            mPresenter.onTabSelected(0);
        }else {
            // Example: a press at 10000 ms with mLastPress 0 shows the toast and records 10000. A
            // press at 11500 ms is within the window, so the toast is cancelled and the activity
            // closes. A press at 12500 ms would instead show the toast again.
            long currentTime = System.currentTimeMillis();
            if (currentTime - mLastPress > TOAST_DURATION) {
                onBackPressedToast = Toast.makeText(this, R.string.exit, Toast.LENGTH_SHORT);
                onBackPressedToast.show();
                mLastPress = currentTime;
            } else {
                if (onBackPressedToast != null) {
                    onBackPressedToast.cancel();
                    onBackPressedToast = null;
                }
                super.onBackPressed();
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored value "empty" means no language was chosen yet and falls back to "th"; either
        // way the language is applied before setContentView.
        String lang = ConfigPreferences.getInstance().getLanguage();
        if (lang.equals("empty")) {
            lang = "th";
            setLanguage(lang);
        } else {
            setLanguage(lang);
        }
        setContentView(R.layout.activity_main);

        // After recreation the models come from the keys written in onSaveInstanceState. On first
        // launch they come from the intent extras, which use different key names.
        if (savedInstanceState != null){

            appModel = savedInstanceState.getParcelable("AppModel");
            detailsModel = savedInstanceState.getParcelable("DetailModel");

        }else{
            Bundle bundle = getIntent().getExtras();

            if (bundle.containsKey("MainAppModel")){
                appModel = bundle.getParcelable("MainAppModel");
            }
            if (bundle.containsKey("DetailsModel")){
                detailsModel = bundle.getParcelable("DetailsModel");
            }
        }

        // The presenter must exist before initInflate, because setupBottomNavigation passes it to
        // the adapter and the tab listener.
        mPresenter = new MainPresenterImpl(this);
        mPresenter.viewOnCreate();

        initInflate();

        initInstance();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.viewOnDestroy();
    }

    @Override
    public void onLogout() {
        refreshPageAfterLogin();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.viewOnPause();
    }

    /**
     * Hands out this activity as the logout callback, so a logout elsewhere ends in
     * refreshPageAfterLogin.
     */
    public IMain.LoginCallback onRequestListener() {
        return this;
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null){

            appModel = savedInstanceState.getParcelable("AppModel");
            detailsModel = savedInstanceState.getParcelable("DetailModel");

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.viewOnResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read back in onCreate and onRestoreInstanceState.
        outState.putParcelable("AppModel", appModel);
        outState.putParcelable("DetailModel", detailsModel);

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




    /**
     * The landing page travels to the login screen, and onActivityResult reads it back so the
     * presenter can choose a tab.
     */
    public void openLoginUI(int landingPage) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("landingPage",landingPage);
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    @Override
    public void openExplorerUI() {

        // Pager and bar are moved together to stay in step. Passing false to the bar keeps it from
        // firing its tab listener, which would call the presenter again.
        viewPager.setCurrentItem(1, false);
        bottomNavigation.setCurrentItem(1, false);

    }

    @Override
    public void openHomeUI() {

        viewPager.setCurrentItem(0, false);
        bottomNavigation.setCurrentItem(0, false);

    }

    @Override
    public void openProfileUI() {

        viewPager.setCurrentItem(3, false);
        bottomNavigation.setCurrentItem(3, false);

    }

    /**
     * Tab switching goes through the presenter, so if Explore was already the last selected tab no
     * switch happens. The province position and the refresh still apply.
     */
    public void openTabExploreWithProvince(int provinceId, int provincePostion) {

        mPresenter.onTabSelected(1);
        mAdapter.setSelectedProvincePosition(provincePostion);
        refreshPageAfterLogin();

    }

    public void openTripTab() {

        mPresenter.onTabSelected(2);

    }

    @Override
    public void openTripUI() {

        viewPager.setCurrentItem(2, false);
        bottomNavigation.setCurrentItem(2, false);

    }

    @Override
    public void refreshPageAfterLogin() {
        mAdapter.getPageFragment(1);
        // Redraws the pager and has the adapter rebind its pages so they reflect the new login
        // state.
        viewPager.invalidate();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSelectedData(int selectedProvince) {
        this.selectedProvince = selectedProvince;
    }

    /**
     * Finds the views and builds the four bar items, which must exist before setupBottomNavigation
     * adds them.
     */
    private void initInflate() {

        contentContainer = (FrameLayout) findViewById(R.id.content_container);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        viewPager = findViewById(R.id.view_pager);

        homeItem = new AHBottomNavigationItem(getString(R.string.ahh_bt_home), R.drawable.ic_home_active , R.color.colorPrimary);
        explorerItem = new AHBottomNavigationItem(getString(R.string.ahh_bt_explore), R.drawable.ic_explore_active, R.color.colorPrimary);
        tripItem = new AHBottomNavigationItem(getString(R.string.ahh_bt_nearBy), R.drawable.ic_nearby_active, R.color.white);
        profileItem = new AHBottomNavigationItem(getString(R.string.ahh_bt_accont), R.drawable.ic_profile_active, R.color.colorPrimary);

        setupBottomNavigation();

    }

    /**
     * Reads the models from the intent extras again, then asks the presenter to select province 0,
     * which calls back into setSelectedData.
     */
    private void initInstance() {

        Bundle bundle = getIntent().getExtras();

        if (bundle.containsKey("MainAppModel")){
            appModel = bundle.getParcelable("MainAppModel");
        }
        if (bundle.containsKey("DetailsModel")){
            detailsModel = bundle.getParcelable("DetailsModel");
        }
        mPresenter.onPrepareSelectedData(0);
    }

    private void setupBottomNavigation() {

        // Add order fixes positions 0 to 3 (home, explore, trip, profile), which the presenter's
        // switch and the open UI methods rely on.
        bottomNavigation.addItem(homeItem);
        bottomNavigation.addItem(explorerItem);
        bottomNavigation.addItem(tripItem);
        bottomNavigation.addItem(profileItem);

        Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/athiti/Athiti-Regular.ttf");
        bottomNavigation.setTitleTypeface(tf);

        bottomNavigation.setBehaviorTranslationEnabled(false);

        // Change colors
        bottomNavigation.setAccentColor(Color.parseColor("#24cac9"));
        bottomNavigation.setInactiveColor(Color.parseColor("#616161"));

        bottomNavigation.setTranslucentNavigationEnabled(false);

        // Force the titles to be displayed (against Material Design guidelines!)
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

        bottomNavigation.setNotificationBackgroundColor(Color.parseColor("#F63D2B"));

        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {

                // Returning true lets the bar show the tapped tab. The presenter then moves the
                // pager, or does nothing if the same tab is tapped again.
                mPresenter.onTabSelected(position);

                return true;
            }
        });

        // A limit of 4 keeps the other pages alive while one is shown, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(4);
        // The adapter is built only after appModel is set in onCreate, and it receives the model
        // both in the constructor and through setMainAppModel.
        mAdapter = new MainTabAdapter(getSupportFragmentManager(), this, mPresenter,appModel, this);
        mAdapter.setMainAppModel(appModel);
        viewPager.setAdapter(mAdapter);
    }

}
