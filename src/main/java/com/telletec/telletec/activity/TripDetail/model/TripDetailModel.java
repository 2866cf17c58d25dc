package com.telletec.telletec.activity.TripDetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telletec.telletec.activity.chooseplace.model.SearchPlace;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of trip/{id}: the trip's name, description, cost (decimal text), type (0 public,
 * 1 protected by a password), password, views, its stops in order and the places near them.
 * Parcelable so the trip screens can keep it across recreation.
 */
public class TripDetailModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("cost")
    @Expose
    private String cost;
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("views")
    @Expose
    private Integer views;
    @SerializedName("places")
    @Expose
    private ArrayList<SearchPlace> places = null;
    @SerializedName("nearby")
    @Expose
    private List<NearBy> nearBy = null;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected TripDetailModel(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        description = in.readString();
        cost = in.readString();
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        password = in.readString();
        views = (Integer) in.readValue(Integer.class.getClassLoader());
        places = in.createTypedArrayList(SearchPlace.CREATOR);
        nearBy = in.createTypedArrayList(NearBy.CREATOR);
    }

    public static final Creator<TripDetailModel> CREATOR = new Creator<TripDetailModel>() {
        @Override
        public TripDetailModel createFromParcel(Parcel in) {
            return new TripDetailModel(in);
        }

        @Override
        public TripDetailModel[] newArray(int size) {
            return new TripDetailModel[size];
        }
    };

    public String getCost() {
        return cost;
    }

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<NearBy> getNearBy() {
        return nearBy;
    }

    public String getPassword() {
        return password;
    }

    public ArrayList<SearchPlace> getPlaces() {
        return places;
    }

    public Integer getType() {
        return type;
    }

    public Integer getViews() {
        return views;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(cost);
        dest.writeValue(type);
        dest.writeString(password);
        dest.writeValue(views);
        dest.writeTypedList(places);
        dest.writeTypedList(nearBy);
    }
}
