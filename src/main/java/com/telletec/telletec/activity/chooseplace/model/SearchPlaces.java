package com.telletec.telletec.activity.chooseplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of searchplace: the places under the JSON key "list". Parcelable so the results can go to
 * the map screen.
 */
public class SearchPlaces implements Parcelable {

    @SerializedName("list")
    @Expose
    private List<SearchPlace> searchPlace = null;

    /**
     * Pairs with writeTypedList below; a null list comes back as null.
     */
    protected SearchPlaces(Parcel in) {
        searchPlace = in.createTypedArrayList(SearchPlace.CREATOR);
    }

    public static final Creator<SearchPlaces> CREATOR = new Creator<SearchPlaces>() {
        @Override
        public SearchPlaces createFromParcel(Parcel in) {
            return new SearchPlaces(in);
        }

        @Override
        public SearchPlaces[] newArray(int size) {
            return new SearchPlaces[size];
        }
    };

    public List<SearchPlace> getSearchPlace() {
        return searchPlace;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(searchPlace);
    }
}
