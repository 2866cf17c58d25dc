/*
 * Model of one place, filled by Gson from its JSON keys and passed between screens as a
 * Parcelable. The parcel layout is fixed: the constructor reads id, six strings, then categoryId
 * in the order writeToParcel writes them. A new field has to go in at the same spot in both
 * methods, or every later field shifts.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One place of the "list" array of Recommend, filled by Gson. lat and lng stay strings exactly as
 * received, as in the neighbouring models.
 */
public class List implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("cover")
    @Expose
    private String cover;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("overview")
    @Expose
    private String overview;
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lng")
    @Expose
    private String lng;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected List(Parcel in) {
        // readInt yields a primitive, so after a round trip id and categoryId are never null.
        id = in.readInt();
        name = in.readString();
        cover = in.readString();
        icon = in.readString();
        address = in.readString();
        overview = in.readString();
        lat = in.readString();
        lng = in.readString();
        categoryId = in.readInt();
    }

    /**
     * The Parcelable mechanism looks this field up by name to rebuild a List from a Parcel;
     * newArray serves typed arrays of places.
     */
    public static final Creator<List> CREATOR = new Creator<List>() {
        @Override
        public List createFromParcel(Parcel in) {
            return new List(in);
        }

        @Override
        public List[] newArray(int size) {
            return new List[size];
        }
    };

    public String getAddress() {
        return address;
    }

    /**
     * Boxed, so null when the JSON had no category_id key.
     */
    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCover() {
        return cover;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Raw string from the JSON, null when the key is missing; a caller needing a number parses it.
     */
    public String getLat() {
        return lat;
    }

    public String getLng() {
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
        // writeInt unboxes id and categoryId; the server sends both for every place.
        dest.writeInt(id);
        // The strings follow in constructor order; writeString takes null and readString gives
        // null back, so missing text fields survive the parcel.
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeString(icon);
        dest.writeString(address);
        dest.writeString(overview);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeInt(categoryId);
    }
}
