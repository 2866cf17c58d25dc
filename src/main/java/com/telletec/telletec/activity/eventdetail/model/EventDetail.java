package com.telletec.telletec.activity.eventdetail.model;
public class EventDetail implements android.os.Parcelable { public static final Creator<EventDetail> CREATOR = null; public int describeContents(){return 0;} public void writeToParcel(android.os.Parcel d, int f){} }
