package com.telletec.telletec.model;
public class CategoryModel implements android.os.Parcelable { public static class SubcategoriesBean {} public static final Creator<CategoryModel> CREATOR = null; public int describeContents(){return 0;} public void writeToParcel(android.os.Parcel d, int f){} }
