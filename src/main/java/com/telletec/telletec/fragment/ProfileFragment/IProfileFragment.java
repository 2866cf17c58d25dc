/*
 * Defines the two-way contract for the profile screen. The view forwards lifecycle, scroll, menu,
 * button and login events to Presenter. Presenter then drives the screen back through View's
 * display, loading, error and navigation methods.
 */
package com.telletec.telletec.fragment.ProfileFragment;

import android.content.Context;
import android.net.Uri;

import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.fragment.ProfileFragment.model.MyProfileData;
import com.telletec.telletec.model.MainAppModel;

public interface IProfileFragment {

    interface Presenter extends BasePresenter{
        MainAppModel getModel();
        /**
         * Receives the app bar's collapse fraction as the fragment computes it: 0 when fully
         * expanded, rising to 1 when fully collapsed.
         */
        void onAppBarOffsetChanged(float percent);
        void loadProfileData();
        void setInitialData();

        void setAppModel(MainAppModel appModel);
        void onRequireLogin();
        void onMenuSettingsClick();
        void onMenuLogoutClick();
        void onConfirmLogoutClick();
        void onFABAddPinClick();
        void onFABAddTripClick();
        void onInfoMenuClicked();
    }

    interface View {
        void setName(String name);
        void setSubName(String subName);
        /**
         * The fragment passes duration on as milliseconds; visible selects a fade in rather than a
         * fade out.
         */
        void startAlphaAnimationOnTitle(int duration, boolean visible);
        void startAlphaAnimationOnContainer(int duration, boolean visible);
        void loadProfileImage(Uri uri);
        void showRequireLoginView();

        void hideRequireLoginView();
        void addData(MyProfileData data);
        void openAddTripActivity();
        void openAddPinActivity();
        void openTripInfoActivity();
        void onLogout();
        void openLoginUI();
        void openSettingsActivity();
        Context getViewContext();
        void showConfirmLogout();
        void showLoadingWidget();
        void hideLoadingWidget();

        void showErrorView();
        void hideErrorView();
    }

}
