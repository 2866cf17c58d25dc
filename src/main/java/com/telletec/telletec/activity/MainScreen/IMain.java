/*
 * Declares the contract between the main tabbed screen and its presenter. The view switches among
 * four tabs and refreshes after login. The presenter receives tab, login-result and filter events.
 */
package com.telletec.telletec.activity.MainScreen;

import com.telletec.telletec.base.BasePresenter;

public interface IMain {

    public interface LoginCallback {
        void onLogout();
    }

    public interface View {
        void refreshPageAfterLogin();
        void setSelectedData(int selectedProvince);
        void openHomeUI();
        void openExplorerUI();
        void openTripUI();
        void openProfileUI();
    }

    public interface Presenter extends BasePresenter {
        void onPrepareSelectedData(int selectedProvince);
        /**
         * landingPage picks which tab to open once the login screen returns.
         */
        void onLoginResult(int landingPage);
        void onLoginResultCancel(int landingPage);
        void setSelectedFilterItem(int selectedAmphur,int selectedCategory ,int selectedSubCategory );
        void onTabSelected(int selectedTab);

    }
}
