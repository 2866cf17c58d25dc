/*
 * Wraps the "list" array of a JSON response as a list of MyPinData and parcels it. writeTypedList
 * and createTypedArrayList pair up, and each element goes through MyPinData's own writeToParcel
 * and CREATOR.
 */
package com.telletec.telletec.fragment.ProfileFragment.model.mypin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyPins implements Parcelable {

    @SerializedName("list")
    @Expose
    private List<MyPinData> myPinData = null;

    protected MyPins(Parcel in) {
        // Builds a new ArrayList from what writeTypedList wrote.
        myPinData = in.createTypedArrayList(MyPinData.CREATOR);
    }

    public List<MyPinData> getMyPinData() {
        return myPinData;
    }

    public void setMyPinData(List<MyPinData> myPinData) {
        this.myPinData = myPinData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(myPinData);
    }

    public static final Creator<MyPins> CREATOR = new Creator<MyPins>() {
        @Override
        public MyPins createFromParcel(Parcel in) {
            return new MyPins(in);
        }

        @Override
        public MyPins[] newArray(int size) {
            return new MyPins[size];
        }
    };
}
