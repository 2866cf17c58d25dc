package com.telletec.telletec.fragment.ProfileFragment.model.mytrip;
public class MyTripData implements android.os.Parcelable { public static final Creator<MyTripData> CREATOR = null; public int describeContents(){return 0;} public void writeToParcel(android.os.Parcel d, int f){} }
