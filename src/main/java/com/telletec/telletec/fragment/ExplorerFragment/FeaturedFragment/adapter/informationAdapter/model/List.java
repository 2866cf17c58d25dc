package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model;
public class List implements android.os.Parcelable { public static final Creator<List> CREATOR = null; public int describeContents(){return 0;} public void writeToParcel(android.os.Parcel d, int f){} }
