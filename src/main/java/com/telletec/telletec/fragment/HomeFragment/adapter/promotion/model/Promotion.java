package com.telletec.telletec.fragment.HomeFragment.adapter.promotion.model;
public class Promotion implements android.os.Parcelable { public static final Creator<Promotion> CREATOR = null; public int describeContents(){return 0;} public void writeToParcel(android.os.Parcel d, int f){} }
