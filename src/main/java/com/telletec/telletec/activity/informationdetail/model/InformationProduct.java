package com.telletec.telletec.activity.informationdetail.model;
public class InformationProduct implements android.os.Parcelable { public static final Creator<InformationProduct> CREATOR = null; public int describeContents(){return 0;} public void writeToParcel(android.os.Parcel d, int f){} }
