package com.telletec.telletec.fragment.TripFragment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the user_trip array (the signed-in user's own trips), shaped like NewRelease:
 * filled by Gson from snake_case keys and passed between screens as a Parcelable.
 */
public class UserTrip implements Parcelable {


    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("profile_pic")
    private String profilePic;
    @Expose
    @SerializedName("lat")
    private String lat;
    @Expose
    @SerializedName("lng")
    private String lng;
    @Expose
    @SerializedName("cover")
    private String cover;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("places")
    private Integer places;
    @Expose
    @SerializedName("views")
    private Integer views;

    /**
     * Read order mirrors writeToParcel field for field. Adding a field means adding it at the same
     * position on both sides.
     */
    protected UserTrip(Parcel in) {
        id = in.readInt();
        name = in.readString();
        username = in.readString();
        description = in.readString();
        createdAt = in.readString();
        profilePic = in.readString();
        lat = in.readString();
        lng = in.readString();
        cover = in.readString();
        address = in.readString();
        // places and views are read back as plain ints, so after a parcel round trip they are
        // never null.
        places = in.readInt();
        views = in.readInt();
    }

    public static final Creator<UserTrip> CREATOR = new Creator<UserTrip>() {
        @Override
        public UserTrip createFromParcel(Parcel in) {
            return new UserTrip(in);
        }

        @Override
        public UserTrip[] newArray(int size) {
            return new UserTrip[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(username);
        dest.writeString(description);
        dest.writeString(createdAt);
        dest.writeString(profilePic);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(cover);
        dest.writeString(address);
        // writeInt unboxes places and views, as it does id above. A response missing any of these
        // keys throws NullPointerException when the object is parcelled.
        dest.writeInt(places);
        dest.writeInt(views);
    }
}
