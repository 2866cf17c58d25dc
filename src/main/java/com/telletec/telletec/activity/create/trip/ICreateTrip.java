package com.telletec.telletec.activity.create.trip;

import android.content.Context;

import com.telletec.telletec.activity.TripDetail.model.TripDetailModel;
import com.telletec.telletec.activity.chooseplace.model.SearchPlace;
import com.telletec.telletec.base.BasePresenter;
import com.telletec.telletec.model.MainAppModel;

import java.util.ArrayList;

/**
 * Contract for the multi-stage trip create and edit screen and its presenter.
 */
public interface ICreateTrip {
    /**
     * The presenter drives every stage change, dialog and map drawing through these calls.
     */
    interface View
    {
        // Set up trip directions view
        void addTripData(ArrayList<SearchPlace> finalData, int positionLeft, int positionRight);

        // Clear input focus
        void clearFocus();

        // Called when trip is saved
        void creatTrip();

        // Draw navigation lines for trip detail
        void generateNavigationLines(TripDetailModel tripDetail);

        /**
         * Used by the presenter to read string resources for dialogs and button text.
         */
        Context getContext();

        // Hide error view
        void hideErrorView();

        // Hide loading widget
        void hideLoadingWidget();

        // Hide progress bar
        void hideProgressBar();

        // Hide progress bar on map
        void hideProgressBarMap();

        // Draw markers on map
        void loadMarkers(ArrayList<SearchPlace> tripData);

        // Move camera
        void moveCamera();

        // Change back button look for current stage
        void onSetColorPrevButton(int currentStage);

        // Show or hide publish trip
        void onSetPublishTripVisible(int show);

        // Change text of next button
        void onSetTextNextButton(String data);

        /**
         * Reached through onOpenConfirmDialog. This is separate from openConfirmTripDialog, which
         * is shown at the last stage.
         */
        void openConfirmDialog();

        // Show confirm trip dialog
        void openConfirmTripDialog();

        // Replace trip data of an existing trip
        void replaceOldTripData(ArrayList<SearchPlace> tripData);

        // Change position of step bar to stage 1
        void setStepOne();

        // Change position of step bar to stage 3
        void setStepThree();

        // Change position of step bar to stage 2
        void setStepTwo();

        // Set pager view adapter with data
        void setPagerAdapterTripData();

        // Set toggle button state
        void setSwitch(boolean set);

        // Show error dialog
        void showErrorDialog(String title, String message);

        // Show error view
        void showErrorView();

        // Show dialog for password required
        void showPasswordEnterDialog();

        // Show loading view
        void showProgressBar();

        // Show loading view on map
        void showProgressBarMap();
    }

    /**
     * Setters overwrite state without validation. Checks happen only in onNextClick.
     */
    interface Presenter extends BasePresenter {
        // Set additional cost
        void addAdditionalCost(double cost);

        // Get additional cost
        double getAddAdditionalCost();

        // Get app model
        MainAppModel getModel();

        String getPassword();

        // Get cost trip
        double getTripCost();

        String getTripDescription();

        // Get trip detail with trip id
        void getTripDetail(int id);

        /**
         * Returns the presenter's own list, not a copy.
         */
        ArrayList<SearchPlace> getTripDirection();

        /**
         * Returns 0 when no places are set.
         */
        int getTripDirectionSize();

        String getTripName();

        int getTripType();

        // Save trip
        void onCreateTrip();

        void onHideProgressBarMap();

        /**
         * Moves forward only if the current stage's input is valid. Otherwise it shows an error
         * dialog.
         */
        void onNextClick();

        void onOpenConfirmDialog();


        /**
         * Pager positions 0 to 2. Other positions are ignored.
         */
        void onPageSelected(int position);

        void onPreviousClick();

        /**
         * Reloads trip detail for the given id.
         */
        void onRetryClicked(int id);

        // Show password dialog
        void onShowPasswordDialog();


        void onShowProgressBarMap();

        void setAppModel(MainAppModel model);

        // Set create trip mode
        void setMode(int mode);

        /**
         * Sent only when the trip type is not 0.
         */
        void setPassword(String password);

        // Set current trip type
        void setTriptype(int type);

        // Set trip data
        void setUpTripDirections(ArrayList<SearchPlace> finalData, int positionLeft, int positionRight);

        void setupTripDescription(String description);

        /**
         * Stage two will not advance while the name is null or blank.
         */
        void setupTripName(String name);

        // Mark an item of the loading check list as done
        void tickLoadCheckList(int placePosition);

    }
}
