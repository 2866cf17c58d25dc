package com.telletec.telletec.fragment.TripFragment.model;
public class UserTrip implements android.os.Parcelable { public static final Creator<UserTrip> CREATOR = null; public int describeContents(){return 0;} public void writeToParcel(android.os.Parcel d, int f){} }
