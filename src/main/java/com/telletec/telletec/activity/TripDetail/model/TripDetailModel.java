package com.telletec.telletec.activity.TripDetail.model;
public class TripDetailModel implements android.os.Parcelable { public static final Creator<TripDetailModel> CREATOR = null; public int describeContents(){return 0;} public void writeToParcel(android.os.Parcel d, int f){} }
