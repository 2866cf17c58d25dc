package com.telletec.telletec.fragment.HomeFragment.adapter.promotion.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "promotion" array of PromotionList, filled by Gson and carried in a Parcel with it.
 */
public class Promotion implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("cover")
    @Expose
    private String cover;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("city_name")
    @Expose
    private String cityName;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Promotion(Parcel in) {
        id = in.readInt();
        title = in.readString();
        cover = in.readString();
        date = in.readString();
        cityName = in.readString();
    }

    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel in) {
            return new Promotion(in);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };

    public String getCityName() {
        return cityName;
    }

    public String getCover() {
        return cover;
    }

    public String getDate() {
        return date;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt unboxes id; the server sends it for every item.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(date);
        dest.writeString(cityName);
    }
}
