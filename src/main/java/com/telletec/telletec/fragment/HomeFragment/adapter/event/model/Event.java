package com.telletec.telletec.fragment.HomeFragment.adapter.event.model;
public class Event implements android.os.Parcelable { public static final Creator<Event> CREATOR = null; public int describeContents(){return 0;} public void writeToParcel(android.os.Parcel d, int f){} }
