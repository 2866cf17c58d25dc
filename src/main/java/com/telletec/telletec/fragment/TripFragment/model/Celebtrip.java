/*
 * Holds one celebrity trip that Gson parses from JSON, using the same six keys and field order as
 * Activitytrip, and passes between Android components as a Parcelable. Fields are written and read
 * in one fixed order: the trip id as an int, then celebName, celebImage, cover, tripName and
 * tripDetail as strings. Changing one side without the other would shift every later field.
 */
package com.telletec.telletec.fragment.TripFragment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Celebtrip implements Parcelable {

    @SerializedName("trip_id")
    @Expose
    private Integer tripId;
    @SerializedName("celeb_name")
    @Expose
    private String celebName;
    @SerializedName("celeb_image")
    @Expose
    private String celebImage;
    @SerializedName("cover")
    @Expose
    private String cover;
    @SerializedName("trip_name")
    @Expose
    private String tripName;
    @SerializedName("trip_detail")
    @Expose
    private String tripDetail;

    protected Celebtrip(Parcel in) {
        tripId = in.readInt();
        celebName = in.readString();
        celebImage = in.readString();
        cover = in.readString();
        tripName = in.readString();
        tripDetail = in.readString();
    }

    public static final Creator<Celebtrip> CREATOR = new Creator<Celebtrip>() {
        @Override
        public Celebtrip createFromParcel(Parcel in) {
            return new Celebtrip(in);
        }

        @Override
        public Celebtrip[] newArray(int size) {
            return new Celebtrip[size];
        }
    };

    public String getCelebImage() {
        return celebImage;
    }

    public String getCelebName() {
        return celebName;
    }

    public String getCover() {
        return cover;
    }

    public Integer getTripId() {
        return tripId;
    }

    public String getTripName() {
        return tripName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unboxing means a null tripId fails at this write.
        dest.writeInt(tripId);
        dest.writeString(celebName);
        dest.writeString(celebImage);
        dest.writeString(cover);
        dest.writeString(tripName);
        dest.writeString(tripDetail);
    }
}
