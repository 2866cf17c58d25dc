package com.telletec.telletec.activity.TripDetail.model;
public class NearBy implements android.os.Parcelable { public static final Creator<NearBy> CREATOR = null; public int describeContents(){return 0;} public void writeToParcel(android.os.Parcel d, int f){} }
