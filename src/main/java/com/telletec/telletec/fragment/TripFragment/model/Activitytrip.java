/*
 * Holds one activity trip that Gson parses from JSON, mapping each field from a snake_case key,
 * and lets it pass between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must keep the same order: the trip id as an int, then five strings from celebName
 * to tripDetail.
 */
package com.telletec.telletec.fragment.TripFragment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Activitytrip implements Parcelable {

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

    protected Activitytrip(Parcel in) {
        // readInt yields a primitive, so a trip read back from a Parcel always has a non-null
        // tripId.
        tripId = in.readInt();
        celebName = in.readString();
        celebImage = in.readString();
        cover = in.readString();
        tripName = in.readString();
        tripDetail = in.readString();
    }

    public static final Creator<Activitytrip> CREATOR = new Creator<Activitytrip>() {
        @Override
        public Activitytrip createFromParcel(Parcel in) {
            return new Activitytrip(in);
        }

        @Override
        public Activitytrip[] newArray(int size) {
            return new Activitytrip[size];
        }
    };

    public String getCelebName() {
        return celebName;
    }

    public String getCover() {
        return cover;
    }

    public String getTripDetail() {
        return tripDetail;
    }

    public Integer getTripId() {
        return tripId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // tripId is unboxed here, so it must be non-null before the object is written.
        dest.writeInt(tripId);
        dest.writeString(celebName);
        dest.writeString(celebImage);
        dest.writeString(cover);
        dest.writeString(tripName);
        dest.writeString(tripDetail);
    }
}
