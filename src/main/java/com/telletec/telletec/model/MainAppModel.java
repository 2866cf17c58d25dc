/*
 * Holds the top-level data from one JSON response: cities, categories, three banner lists, sort
 * options, the available languages and the "ui" display strings. It is Parcelable, so the whole
 * tree can be passed between Android components. writeToParcel writes each typed list in turn and
 * then the nested LanguageAppModel, and the private Parcel constructor reads them back in that
 * same order.
 */
package com.telletec.telletec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MainAppModel implements Parcelable {
    @SerializedName("city")
    private List<CityModel> city;
    @SerializedName("category")
    private List<CategoryModel> category;
    @SerializedName("banner_main")
    private ArrayList<BannerDetailsModel> bannerMain;
    @SerializedName("banner_info")
    private ArrayList<BannerDetailsModel> bannerInfo;
    @SerializedName("banner_story")
    private List<BannerDetailsModel> bannerStory;
    /**
     * A list of string lists taken from the "sort" key.
     */
    @SerializedName("sort")
    private List<List<String>> listSort;
    @SerializedName("language")
    private List<ListLanguageModel> language;
    @SerializedName("ui")
    private LanguageAppModel languageApp;

    /**
     * Public no-argument constructor used when an instance is created empty, for example by Gson
     * before it sets fields.
     */
    public MainAppModel() {

    }

    /**
     * Private, so it is reachable only through CREATOR. Each createTypedArrayList returns an
     * ArrayList, which is why it can also fill the fields declared as ArrayList.
     */
    private MainAppModel(Parcel in) {
        city = in.createTypedArrayList(CityModel.CREATOR);
        category = in.createTypedArrayList(CategoryModel.CREATOR);
        bannerMain = in.createTypedArrayList(BannerDetailsModel.CREATOR);
        bannerInfo = in.createTypedArrayList(BannerDetailsModel.CREATOR);
        bannerStory = in.createTypedArrayList(BannerDetailsModel.CREATOR);
        language = in.createTypedArrayList(ListLanguageModel.CREATOR);
        // readParcelable first reads the class name written by writeParcelable and then loads it
        // with LanguageAppModel's class loader. A null written there reads back as null.
        languageApp = in.readParcelable(LanguageAppModel.class.getClassLoader());
    }

    public static final Creator<MainAppModel> CREATOR = new Creator<MainAppModel>() {
        @Override
        public MainAppModel createFromParcel(Parcel in) {
            return new MainAppModel(in);
        }

        @Override
        public MainAppModel[] newArray(int size) {
            return new MainAppModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<BannerDetailsModel> getBannerMain() {
        return bannerMain;
    }

    public List<CategoryModel> getCategory() {
        return category;
    }

    public List<CityModel> getCity() {
        return city;
    }

    public LanguageAppModel getLanguageApp() {
        return languageApp;
    }

    public List<List<String>> getListSort() {
        return listSort;
    }

    /**
     * Replaces the sort options in place; the model stores the given list itself without copying
     * it.
     */
    public void setListSort(List<List<String>> listSort) {
        this.listSort = listSort;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(city);
        dest.writeTypedList(category);
        dest.writeTypedList(bannerMain);
        dest.writeTypedList(bannerInfo);
        dest.writeTypedList(bannerStory);
        dest.writeTypedList(language);
        // writeParcelable records the class name before delegating to
        // LanguageAppModel.writeToParcel, which lets readParcelable locate that class's CREATOR.
        dest.writeParcelable(languageApp, flags);
    }
}
