package com.telletec.telletec.model;
public class ListLanguageModel implements android.os.Parcelable { public static final Creator<ListLanguageModel> CREATOR = null; public int describeContents(){return 0;} public void writeToParcel(android.os.Parcel d, int f){} }
