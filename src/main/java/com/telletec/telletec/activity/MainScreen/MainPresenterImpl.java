/*
 * Tracks which bottom tab was last shown and turns tab, login-result and filter events into calls
 * on the view, logging a page view for each tab it opens. lastTabSelected starts at -1, so the
 * first selection of any tab goes through, and later repeats of the same tab are ignored. Province
 * and filter choices are stored, and the lifecycle hooks do nothing.
 */
package com.telletec.telletec.activity.MainScreen;

import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;

public class MainPresenterImpl implements IMain.Presenter {

    private IMain.View view;
    private int selectedProvince = 0;
    private int selectedAmphurId;
    private int selectedCategoryId;
    private int selectedSubCategoryId;

    private int lastTabSelected = -1;

    public MainPresenterImpl(IMain.View view) {
        this.view = view;
    }

    public void onExplorerClicked() {
        view.openExplorerUI();
    }

    public void onHomeClicked() {
        view.openHomeUI();
    }

    /**
     * The view is refreshed first, then a tab is opened directly without going through
     * onTabSelected, so lastTabSelected is set to that tab here. Values other than 1 and 2 only
     * refresh.
     */
    public void onLoginResult(int landingPage) {
        view.refreshPageAfterLogin();
        switch (landingPage) {
            case 0:
                break;
            case 1:
                GoogleAnalyticManager.HitTripPageView();
                view.openTripUI();
                lastTabSelected = 2;
                break;
            case 2:
                GoogleAnalyticManager.HitProfilePageView();
                view.openProfileUI();
                lastTabSelected = 3;
                break;
        }
    }

    /**
     * Behaves like onLoginResult: it refreshes, then landing page 1 opens the trip tab and 2 opens
     * the profile tab, recording that tab.
     */
    public void onLoginResultCancel(int landingPage) {
        view.refreshPageAfterLogin();
        switch (landingPage) {
            case 0:

                break;
            case 1:
                GoogleAnalyticManager.HitTripPageView();
                view.openTripUI();
                lastTabSelected = 2;
                break;
            case 2:
                GoogleAnalyticManager.HitProfilePageView();
                view.openProfileUI();
                lastTabSelected = 3;
                break;
        }
    }

    /**
     * Stores the province and pushes it to the view, which keeps its own copy.
     */
    public void onPrepareSelectedData(int selectedProvince) {
        this.selectedProvince = selectedProvince;
        view.setSelectedData(selectedProvince);
    }

    public void onProfileClicked() {
        view.openProfileUI();
    }

    public void onTabSelected(int selectedTab){
        // Example: with lastTabSelected 1, selecting 1 again does nothing. Selecting 3 logs a
        // profile view, opens the profile tab and records 3. Values outside 0 to 3 match no case
        // and change nothing.
        if (lastTabSelected != selectedTab){
            switch (selectedTab){
                case 0:
                    GoogleAnalyticManager.HitHomePageView();
                    onHomeClicked();
                    lastTabSelected = selectedTab;
                    break;

                case 1:
                    GoogleAnalyticManager.HitExplorePageView();
                    onExplorerClicked();
                    lastTabSelected = selectedTab;
                    break;

                case 2:
                    GoogleAnalyticManager.HitTripPageView();
                    onTripClicked();
                    lastTabSelected = selectedTab;
                    break;

                case 3:
                    GoogleAnalyticManager.HitProfilePageView();
                    onProfileClicked();
                    lastTabSelected = selectedTab;
                    break;
            }
        }
    }

    public void onTripClicked() {
        view.openTripUI();
    }

    /**
     * Only stores the three filter ids; this method does not send them to the view.
     */
    public void setSelectedFilterItem(int selectedAmphur,int selectedCategory ,int selectedSubCategory ){
        this.selectedAmphurId = selectedAmphur;
        this.selectedCategoryId = selectedCategory;
        this.selectedSubCategoryId = selectedSubCategory;

    }

    /**
     * The BasePresenter lifecycle hooks are empty; the activity calls each one from its matching
     * lifecycle method.
     */
    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnResume() {

    }

    @Override
    public void viewOnStart() {

    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnStop() {

    }

    @Override
    public void viewOnDestroy() {

    }

}
