/*
 * Wraps the "trip" array of a JSON response as a list of MyTripData and parcels it. Each element
 * is written by writeTypedList and read back through MyTripData.CREATOR. Only a getter is offered,
 * so the list is set by Gson or by unparceling.
 */
package com.telletec.telletec.fragment.ProfileFragment.model.mytrip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyTrips implements Parcelable{

    @SerializedName("trip")
    @Expose
    private List<MyTripData> myTripData = null;

    protected MyTrips(Parcel in) {
        myTripData = in.createTypedArrayList(MyTripData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(myTripData);
    }


    public static final Creator<MyTrips> CREATOR = new Creator<MyTrips>() {
        @Override
        public MyTrips createFromParcel(Parcel in) {
            return new MyTrips(in);
        }

        @Override
        public MyTrips[] newArray(int size) {
            return new MyTrips[size];
        }
    };

    public List<MyTripData> getMyTripData() {
        return myTripData;
    }
}
