package com.telletec.telletec.activity.TripDetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A place near a trip's stops, shown as a category marker on the trip map. One entry of the
 * trip's "nearby" array.
 */
public class NearBy implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected NearBy(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        lat = (Double) in.readValue(Double.class.getClassLoader());
        lng = (Double) in.readValue(Double.class.getClassLoader());
        categoryId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<NearBy> CREATOR = new Creator<NearBy>() {
        @Override
        public NearBy createFromParcel(Parcel in) {
            return new NearBy(in);
        }

        @Override
        public NearBy[] newArray(int size) {
            return new NearBy[size];
        }
    };

    public Integer getCategoryId() {
        return categoryId;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeValue(lat);
        dest.writeValue(lng);
        dest.writeValue(categoryId);
    }
}
