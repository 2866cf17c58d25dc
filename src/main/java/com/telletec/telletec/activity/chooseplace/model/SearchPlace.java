package com.telletec.telletec.activity.chooseplace.model;
public class SearchPlace implements android.os.Parcelable { public static final Creator<SearchPlace> CREATOR = null; public int describeContents(){return 0;} public void writeToParcel(android.os.Parcel d, int f){} }
