/*
 * RecommendTrip takes all its fields and parcel layout from NewRelease and adds its own CREATOR,
 * so an instance read back from a Parcel keeps the RecommendTrip type.
 */
package com.telletec.telletec.fragment.TripFragment.model;

import android.os.Parcel;

/**
 * One entry of the recommend_trips array, shaped like NewRelease.
 */
public class RecommendTrip extends NewRelease {

    protected RecommendTrip(Parcel in) {
        super(in);
    }

    public static final Creator<RecommendTrip> CREATOR = new Creator<RecommendTrip>() {
        @Override
        public RecommendTrip createFromParcel(Parcel in) {
            return new RecommendTrip(in);
        }

        @Override
        public RecommendTrip[] newArray(int size) {
            return new RecommendTrip[size];
        }
    };
}
