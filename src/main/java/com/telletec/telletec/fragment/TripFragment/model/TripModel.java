/*
 * Wraps one trip-screen response: a success flag and five lists of trip kinds, each filled by Gson
 * from its JSON key and left null when the key is absent. It can be copied with the copy
 * constructor or sent through a Parcel. In the Parcel the flag goes first as one byte, and the
 * lists follow in the fixed order celebtrips, activitytrips, recommendTrips, userTrip, newRelease,
 * which the Parcel constructor reads back in the same order.
 */
package com.telletec.telletec.fragment.TripFragment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TripModel implements Parcelable {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("celebtrips")
    @Expose
    private List<Celebtrip> celebtrips = null;
    @SerializedName("activitytrips")
    @Expose
    private List<Activitytrip> activitytrips = null;
    @SerializedName("recommend_trips")
    @Expose
    private List<RecommendTrip> recommendTrips = null;
    @SerializedName("user_trip")
    @Expose
    private List<UserTrip> userTrip = null;
    @SerializedName("new_release")
    @Expose
    private List<NewRelease> newRelease = null;

    protected TripModel(Parcel in) {
        // Any nonzero byte reads as true, and the flag never comes back null, so a null success
        // that is written out returns as false.
        success = in.readByte() != 0;
        // createTypedArrayList returns null for a list that was written as null, so null lists
        // survive the round trip.
        celebtrips = in.createTypedArrayList(Celebtrip.CREATOR);
        activitytrips = in.createTypedArrayList(Activitytrip.CREATOR);
        recommendTrips = in.createTypedArrayList(RecommendTrip.CREATOR);
        userTrip = in.createTypedArrayList(UserTrip.CREATOR);
        newRelease = in.createTypedArrayList(NewRelease.CREATOR);
    }

    /**
     * Copies only references, so the new model shares the same list objects and a change to a list
     * shows in both models.
     */
    public TripModel(TripModel model) {
        setSuccess(model.getSuccess());
        setCelebtrips(model.getCelebtrips());
        setActivitytrips(model.getActivitytrips());
        setRecommendTrips(model.getRecommendTrips());
        setUserTrip(model.getUserTrip());
        setNewRelease(model.getNewRelease());
    }

    public static final Creator<TripModel> CREATOR = new Creator<TripModel>() {
        @Override
        public TripModel createFromParcel(Parcel in) {
            return new TripModel(in);
        }

        @Override
        public TripModel[] newArray(int size) {
            return new TripModel[size];
        }
    };

    public List<Activitytrip> getActivitytrips() {
        return activitytrips;
    }

    public List<Celebtrip> getCelebtrips() {
        return celebtrips;
    }

    public List<NewRelease> getNewRelease() {
        return newRelease;
    }

    public List<RecommendTrip> getRecommendTrips() {
        return recommendTrips;
    }

    public Boolean getSuccess() {
        return success;
    }

    public List<UserTrip> getUserTrip() {
        return userTrip;
    }

    public void setActivitytrips(List<Activitytrip> activitytrips) {
        this.activitytrips = activitytrips;
    }

    public void setCelebtrips(List<Celebtrip> celebtrips) {
        this.celebtrips = celebtrips;
    }

    public void setNewRelease(List<NewRelease> newRelease) {
        this.newRelease = newRelease;
    }

    public void setRecommendTrips(List<RecommendTrip> recommendTrips) {
        this.recommendTrips = recommendTrips;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setUserTrip(List<UserTrip> userTrip) {
        this.userTrip = userTrip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Maps both null and false to 0, and true to 1.
        dest.writeByte((byte) (success == null ? 0 : success ? 1 : 0));
        // Each list's element type must match the CREATOR used for it in the Parcel constructor.
        dest.writeTypedList(celebtrips);
        dest.writeTypedList(activitytrips);
        dest.writeTypedList(recommendTrips);
        dest.writeTypedList(userTrip);
        dest.writeTypedList(newRelease);
    }
}
