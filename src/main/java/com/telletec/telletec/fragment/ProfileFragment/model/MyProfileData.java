/*
 * Carries a user's trips and pins together as one Parcelable, so both can travel in a Bundle or
 * Intent. writeToParcel writes trips and then pins, and the Parcel constructor reads them back in
 * the same order.
 */
package com.telletec.telletec.fragment.ProfileFragment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.telletec.telletec.fragment.ProfileFragment.model.mypin.MyPins;
import com.telletec.telletec.fragment.ProfileFragment.model.mytrip.MyTrips;

public class MyProfileData implements Parcelable {

    private MyTrips trips;
    private MyPins pins;

    /**
     * Must read in the same order writeToParcel writes; swapping the two lines would put the pins
     * data into trips.
     */
    protected MyProfileData(Parcel in) {
        trips = in.readParcelable(MyTrips.class.getClassLoader());
        pins = in.readParcelable(MyPins.class.getClassLoader());
    }

    public static final Creator<MyProfileData> CREATOR = new Creator<MyProfileData>() {
        @Override
        public MyProfileData createFromParcel(Parcel in) {
            return new MyProfileData(in);
        }

        @Override
        public MyProfileData[] newArray(int size) {
            return new MyProfileData[size];
        }
    };

    public MyPins getPins() {
        return pins;
    }

    public MyTrips getTrips() {
        return trips;
    }

    public MyProfileData(MyTrips trips, MyPins pins) {
        this.trips = trips;
        this.pins = pins;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(trips, i);
        parcel.writeParcelable(pins, i);
    }
}
