/*
 * Model of one of the user's trips, filled by Gson from JSON and sent between screens as a
 * Parcelable. Its Integer fields go through writeValue and readValue, which write a type tag ahead
 * of each value. A null id, places or views therefore comes back as null after a round trip. The
 * strings travel with writeString, which also keeps null.
 */
package com.telletec.telletec.fragment.ProfileFragment.model.mytrip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the signed-in user's trips, an entry of the "trip" array of MyTrips: id, name,
 * description, cover, the address of its first stop, and its numbers of places and views.
 */
public class MyTripData implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("cover")
    @Expose
    private String cover;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("places")
    @Expose
    private Integer places;
    @SerializedName("views")
    @Expose
    private Integer views;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected MyTripData(Parcel in) {
        // readValue needs a class loader to resolve the tag; Integer's is enough because the value
        // is a boxed integer or null.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        description = in.readString();
        cover = in.readString();
        address = in.readString();
        // The order must match writeToParcel exactly: id, four strings, places, views. Reading out
        // of order would put each later value into the wrong field.
        places = (Integer) in.readValue(Integer.class.getClassLoader());
        views = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<MyTripData> CREATOR = new Creator<MyTripData>() {
        @Override
        public MyTripData createFromParcel(Parcel in) {
            return new MyTripData(in);
        }

        @Override
        public MyTripData[] newArray(int size) {
            return new MyTripData[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public String getCover() {
        return cover;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Number of places in the trip; null when the JSON had no places key.
     */
    public Integer getPlaces() {
        return places;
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
        dest.writeString(cover);
        dest.writeString(address);
        dest.writeValue(places);
        dest.writeValue(views);
    }
}
