package com.telletec.telletec.activity.login.model;
public class LoginResponse implements android.os.Parcelable { public static final Creator<LoginResponse> CREATOR = null; public int describeContents(){return 0;} public void writeToParcel(android.os.Parcel d, int f){} }
