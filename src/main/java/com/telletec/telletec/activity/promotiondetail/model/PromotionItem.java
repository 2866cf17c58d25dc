package com.telletec.telletec.activity.promotiondetail.model;
public class PromotionItem implements android.os.Parcelable { public static final Creator<PromotionItem> CREATOR = null; public int describeContents(){return 0;} public void writeToParcel(android.os.Parcel d, int f){} }
