/*
 * Wraps the item list of the information feed. Gson fills list from the JSON key "list".
 * Parcelable support writes and reads it as a typed list through List.CREATOR, so the items keep
 * their order when passed in an Intent or Bundle.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Recommend implements Parcelable {

    public static final Creator<Recommend> CREATOR = new Creator<Recommend>() {
        @Override
        public Recommend createFromParcel(Parcel parcel) {
            return new Recommend(parcel);
        }

        @Override
        public Recommend[] newArray(int size) {
            return new Recommend[size];
        }
    };

    @SerializedName("list")
    @Expose
    private java.util.List<List> list = null;

    /**
     * Reads back exactly what writeToParcel wrote, so the two must change together.
     */
    protected Recommend(Parcel in) {
        list = in.createTypedArrayList(List.CREATOR);
    }

    public java.util.List<List> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(list);
    }
}
