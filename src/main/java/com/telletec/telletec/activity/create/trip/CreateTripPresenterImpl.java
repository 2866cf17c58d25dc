/*
 * Holds the state of a three-stage trip editor (places, then name and type, then confirm) and
 * drives its view. onNextClick and onPreviousClick move between stages based on pagePosition,
 * which onPageSelected updates. getTripDetail loads an existing trip from the server into the
 * fields and prepares a per-segment check list; tickLoadCheckList then hides the progress bar once
 * every segment is marked. onCreateTrip encodes places, modes and products into one bracketed
 * string and posts it, editing tripId when mode is 1 and creating a new trip otherwise.
 */
package com.telletec.telletec.activity.create.trip;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.TripDetail.model.TripDetailModel;
import com.telletec.telletec.activity.chooseplace.model.SearchPlace;
import com.telletec.telletec.activity.create.trip.adapter.overview.model.CreateTrip;
import com.telletec.telletec.constant.User;
import com.telletec.telletec.manager.ConfigPreferences;
import com.telletec.telletec.manager.HttpManager;
import com.telletec.telletec.model.MainAppModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateTripPresenterImpl implements ICreateTrip.Presenter {

    private ICreateTrip.View view;

    /**
     * Current stage, 0 to 2. Only onPageSelected assigns it; the next and previous handlers only
     * read it.
     */
    private int pagePosition;
    private String tripName = "";
    private String tripDescription = "";
    /**
     * Places in trip order. setTripDetail and setUpTripDirections each replace the whole list.
     */
    private ArrayList<SearchPlace> tripData = new ArrayList<>();
    /**
     * One flag per segment between consecutive places. It is created in getTripDetail and filled
     * by tickLoadCheckList.
     */
    private boolean[] editTripArrayCheck;

    /**
     * onCreateTrip sends the sum of additionalCost and tripCost as the trip's cost.
     */
    private double additionalCost = 0;
    private double tripCost = 0;
    /**
     * Type 0 sends no password. Type 1 turns the view's switch on when a trip is loaded.
     */
    private int tripType;
    private int tripId;
    private String password ="";

    private MainAppModel appModel;
    /**
     * A value of 1 edits the trip with tripId; any other value creates a new trip.
     */
    private int mode;

    public CreateTripPresenterImpl(ICreateTrip.View v) {
        this.view = v;
    }

    private double checkAdditionalCost() {
        // Adds up the price of every product on every place and skips places with a null product
        // list. There is no try here, so a price that does not parse throws. Example: prices "40"
        // and "80" give 120.0.
        double cost = 0;
        if (tripData != null && tripData.size() > 0) {
            for (int i = 0; i < tripData.size(); i++) {
                if (tripData.get(i).getmProductList() != null) {
                    for (int j = 0; j < tripData.get(i).getmProductList().size(); j++) {
                        cost = cost + Double.parseDouble(tripData.get(i).getmProductList().get(j).getPrice());
                    }
                }
            }
        }

        return cost;
    }

    // Set trip detail model and process logic
    private void setTripDetail(TripDetailModel response) {
        // Every trip field is overwritten from the server model. checkAdditionalCost must run
        // after tripData is assigned, because it reads the new list.
        tripId = response.getId();
        tripName = response.getName();
        tripDescription = response.getDescription();
        tripData = response.getPlaces();
        // Assign trip product as additional cost
        additionalCost = checkAdditionalCost();
        // assign trip cost without trip product price
        try {
            if (response.getCost() == "") {
                tripCost = 0;
            } else {
                tripCost = Double.parseDouble(response.getCost()) - additionalCost;
                additionalCost = tripCost;
            }
        } catch (Exception e) {
            // When getCost or the parse throws, tripCost falls back to 0 and additionalCost keeps
            // the product total from checkAdditionalCost.
            tripCost = 0;
        }
        tripType = response.getType();
        // check switch button trip type
        if(tripType == 1) {
            view.setSwitch(true);
        }
        password = response.getPassword();
    }

    // Set additional cost
    @Override
    public void addAdditionalCost(double cost) {
        this.additionalCost = cost;
    }

    // Calculate the total price of all selected products as trip cost
    public void calculateAllProduct() {
        // Reset first, so that running this again on each forward step from stage 0 does not pile
        // up totals. A price that does not parse adds 0. Example: "100", "abc" and "50" give
        // 150.0.
        tripCost = 0;
        if (tripData != null && tripData.size() > 0) {
            for (int i = 0; i < tripData.size(); i++) {
                if (tripData.get(i).getmProductList() != null && tripData.get(i).getmProductList().size() > 0) {
                    for (int j = 0; j < tripData.get(i).getmProductList().size(); j++) {
                        try {
                            tripCost = tripCost + Double.parseDouble(tripData.get(i).getmProductList().get(j).getPrice());
                        } catch (Exception e) {
                            tripCost = tripCost + 0;
                        }
                    }
                }
            }
        }
    }

    // Get additional cost
    @Override
    public double getAddAdditionalCost() {
        return this.additionalCost;
    }

    // Get app model
    @Override
    public MainAppModel getModel() {
        return this.appModel;
    }

    @Override
    public String getPassword() {
        return password;
    }

    // Get cost of trip
    @Override
    public double getTripCost() {
        return this.tripCost;
    }

    @Override
    public String getTripDescription() {
        return tripDescription;
    }

    // Get trip detail
    @Override
    public void getTripDetail(int id) {
        // Hide error view
        this.view.hideErrorView();
        // Show progress bar
        this.view.showProgressBar();
        // Get trip detail from server
        HttpManager.getInstance().getService()
                .loadTripDeteil(ConfigPreferences.getInstance().getLanguage(), id)
                .enqueue(new Callback<TripDetailModel>() {
                    @Override
                    public void onResponse(Call<TripDetailModel> call, Response<TripDetailModel> response) {
                        // After a successful load the progress bar shown above stays up.
                        // tickLoadCheckList hides it once every segment flag is set. The check
                        // array is sized places minus one, so 4 places give 3 flags.
                        if (response.isSuccessful()) {
                            // Hide error view
                            view.hideErrorView();
                            // Set trip detail data
                            setTripDetail(response.body());
                            ArrayList<SearchPlace> oldPlaces = new ArrayList<>();
                            // Set view pager adapter data
                            view.setPagerAdapterTripData();
                            // Set loading check list trip data: one flag per route segment, none
                            // for a trip whose places are all gone
                            editTripArrayCheck = new boolean[Math.max(tripData.size() - 1, 0)];
                            // Draw markers
                            view.loadMarkers(tripData);
                            // Generate trip line
                            view.generateNavigationLines(response.body());
                            // Set data for view
                            view.replaceOldTripData(tripData);
                        } else {
                            // A server error response shows the error view. onRetryClicked can
                            // then repeat the whole load.
                            view.showErrorView();
                            view.hideLoadingWidget();
                        }
                    }

                    @Override
                    public void onFailure(Call<TripDetailModel> call, Throwable t) {
                        // Show error view when fail
                        view.showErrorView();
                        // Hide loading widget
                        view.hideLoadingWidget();
                    }

                });
    }

    // Return current trip directions
    @Override
    public ArrayList<SearchPlace> getTripDirection() {
        // Returns the presenter's own list, so changes made by the caller change the trip.
        return this.tripData;
    }

    //Return the current size of trip details if trip detail null return 0
    @Override
    public int getTripDirectionSize() {
        // A null list counts as zero places.
        if(tripData == null) {
            return 0;
        } else {
            return tripData.size();
        }
    }

    // Get trip name
    @Override
    public String getTripName() {
        return tripName;
    }

    // Get trip type
    @Override
    public int getTripType() {
        return tripType;
    }

    // Process logic for create new trip
    @Override
    public void onCreateTrip() {
        // Places are encoded as nested brackets: each place id, then its mode, then its product
        // ids. Example: place 5 with mode 1 and product 3, followed by place 7 with mode 2, gives
        // "[[5,1,3],[7,2]]". An empty list leaves the string empty.
        String tripPlaces = "";
        // The two costs go as one string; for example, 100.0 and 50.0 give "150.0".
        String tripsCost = "" + (tripCost + additionalCost);

        // Create place details modifier with select product
        for (int i = 0; i < tripData.size(); i++) {
            tripPlaces += (i == 0) ? "[[" + tripData.get(i).getId() : "[" + tripData.get(i).getId();
            SearchPlace tempPlace = tripData.get(i);
            tripPlaces += "," + tempPlace.getMode();

            if (tempPlace.getmProductList() != null) {
                for (int j = 0; j < tempPlace.getmProductList().size(); j++) {
                    tripPlaces += "," + tempPlace.getmProductList().get(j).getId();
                }
            }
            tripPlaces += (i == tripData.size() - 1) ? "]]" : "],";
        }
        String tripPassword = "" + password;
        // Type 0 sends a null password.
        if (tripType == 0)
            tripPassword = null;

        // Edit mode sends tripId, which was set by the last getTripDetail.
        if (mode == 1) {
            // Edit trip with mode is edit trip
            HttpManager.getInstance().getService()
                    .editTripData(tripId, User.getTOKEN(), tripName, tripDescription, tripsCost, tripPlaces,
                            tripPassword)
                    .enqueue(new Callback<CreateTrip>() {
                        @Override
                        public void onResponse(Call<CreateTrip> call, Response<CreateTrip> response) {
                            // Response success from server and process data
                            if (response.isSuccessful() && response.body().getSuccess()) {
                                // The view hears only of a successful save. Network failures and
                                // unsuccessful responses do nothing in either branch.
                                view.creatTrip();
                            }
                        }

                        @Override
                        public void onFailure(Call<CreateTrip> call, Throwable t) {

                        }
                    });
        } else {
            // Save trip if mode is create trip
            HttpManager.getInstance().getService()
                    .saveTripData(User.getTOKEN(), tripName, tripDescription, tripsCost, tripPlaces, tripPassword)
                    .enqueue(new Callback<CreateTrip>() {
                        @Override
                        public void onResponse(Call<CreateTrip> call, Response<CreateTrip> response) {
                            // Response success from server and process data
                            if (response.isSuccessful() && response.body().getSuccess()) {
                                view.creatTrip();
                            }
                        }

                        @Override
                        public void onFailure(Call<CreateTrip> call, Throwable t) {
                        }
                    });
        }
    }

    // Hide progress bar on map
    @Override
    public void onHideProgressBarMap() {
        view.hideProgressBarMap();
    }

    @Override
    public void onNextClick() {
        // Each stage checks its own input before moving on. Stage 0 needs at least one place,
        // stage 1 needs a name that is not blank, and stage 2 only asks for confirmation.
        if (pagePosition == 0) {
            // Check if tripData is null => show dialog to select trip
            if (tripData == null) {
                view.showErrorDialog(view.getContext().getString(R.string.title_no_place_dialog), view
                        .getContext().getString(R.string.content_no_place));
            } else {
                // Check if tripData no data => show dialog to select trip
                if (tripData.size() == 0) {
                    view.showErrorDialog(view.getContext().getString(R.string.title_no_place_dialog), view
                            .getContext().getString(R.string.content_no_place));
                    // Go to stage two for input name and type trip
                } else {
                    // The product total is calculated again each time stage 0 is left, so it
                    // follows the current choice of places.
                    this.calculateAllProduct();
                    view.onSetColorPrevButton(1);
                    view.setStepTwo();
                }
            }
        } else if (pagePosition == 1) {
            view.clearFocus();
            // Focus is cleared first. A name that is only whitespace counts as empty.
            if (tripName == null || tripName.trim().equals("")) {
                view.showErrorDialog(view.getContext().getString(R.string.dialog_title_no_title), view
                        .getContext().getString(R.string.content_input_trip_name));
            } else {
                // Entering stage three changes the next button's text and shows the publish
                // option; onPreviousClick reverses both.
                view.onSetTextNextButton(view.getContext().getString(R.string.call_back_button));
                view.onSetPublishTripVisible(1);
                view.setStepThree();
            }
        } else if (pagePosition == 2) {
            // Show confirm dialog
            view.openConfirmTripDialog();
        }
    }

    @Override
    public void onOpenConfirmDialog() {
        view.openConfirmDialog();
    }


    @Override
    public void onPageSelected(int position) {
        // Positions outside 0 to 2 are ignored and leave pagePosition unchanged.
        switch (position) {
            case 0:
                pagePosition = 0;
                view.setStepOne();
                break;
            case 1:
                pagePosition = 1;
                view.setStepTwo();
                break;
            case 2:
                pagePosition = 2;
                view.setStepThree();
                break;
            default:
                break;
        }

    }

    @Override
    public void onPreviousClick() {
        // Previous does nothing on the first stage.
        if (pagePosition == 0) {
            // nothing before the first stage
        } else if (pagePosition == 1) {
            view.onSetColorPrevButton(0);
            view.setStepOne();
        } else if (pagePosition == 2) {
            view.onSetTextNextButton(view.getContext().getString(R.string.next_button));
            view.onSetPublishTripVisible(0);
            view.setStepTwo();
        }
    }

    @Override
    public void onRetryClicked(int id) {
        // A retry repeats the full load, including hiding the error view and showing the progress
        // bar.
        getTripDetail(id);
    }

    @Override
    public void onShowPasswordDialog() {
        view.showPasswordEnterDialog();
    }


    @Override
    public void onShowProgressBarMap() {
        view.showProgressBarMap();
    }

    @Override
    public void setAppModel(MainAppModel model) {
        appModel = model;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void setTriptype(int type) {
        tripType = type;
    }

    @Override
    public void setUpTripDirections(ArrayList<SearchPlace> finalData, int positionLeft, int positionRight) {
        // Replaces the list reference. Later cost calculations and the encoding step read this new
        // list.
        tripData = finalData;
        view.addTripData(finalData, positionLeft, positionRight);
    }

    @Override
    public void setupTripDescription(String description) {
        tripDescription = description;
    }

    @Override
    public void setupTripName(String name) {
        tripName = name;

    }

    @Override
    public void tickLoadCheckList(int placePosition) {
        // Mark the given position as loaded
        editTripArrayCheck[placePosition] = true;
        // Must run after a successful getTripDetail has created the array, with placePosition from
        // 0 to length minus 1. Ticking an index twice still counts it once. Example: with 3 flags,
        // after ticks 0, 1 and 2 the camera moves.
        int count = 0;
        // Get total complete size
        for (int i = 0; i < editTripArrayCheck.length; i++) {
            if (editTripArrayCheck[i])
                ++count;
        }
        // When everything is loaded => move camera and hide progress bar
        if (count == editTripArrayCheck.length) {
            view.moveCamera();
            view.hideProgressBar();
        }
    }

    /**
     * Every lifecycle hook below is empty.
     */
    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnDestroy() {

    }

    @Override
    public void viewOnStart() {

    }

    @Override
    public void viewOnStop() {

    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnResume() {

    }

}
