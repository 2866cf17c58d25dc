package com.telletec.telletec.fragment.TripFragment.model;

import android.os.Parcel;

/**
 * One entry of the user_trip array (the signed-in user's own trips), shaped like NewRelease.
 */
public class UserTrip extends NewRelease {

    protected UserTrip(Parcel in) {
        super(in);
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
}
