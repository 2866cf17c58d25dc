/*
 * A banner entry parsed by Gson from JSON, holding title, subtitle, image and link strings. It
 * implements Parcelable so it can be passed between Android components. writeToParcel and the
 * private Parcel constructor must handle the four fields in the same order.
 */
package com.telletec.telletec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BannerDetailsModel implements Parcelable {

    @SerializedName("title")
    private String title;

    /**
     * The JSON key sub is stored as des.
     */
    @SerializedName("sub")
    private String des;

    /**
     * The JSON key image is stored as url.
     */
    @SerializedName("image")
    private String url;

    @SerializedName("link")
    private String link;

    /**
     * The read order must match writeToParcel exactly, or values land in the wrong fields.
     */
    private BannerDetailsModel(Parcel parcel) {
        title = parcel.readString();
        des = parcel.readString();
        url = parcel.readString();
        link = parcel.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(des);
        dest.writeString(url);
        dest.writeString(link);
    }

    /**
     * Android finds this field by the exact name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<BannerDetailsModel> CREATOR = new Creator<BannerDetailsModel>() {
        @Override
        public BannerDetailsModel createFromParcel(Parcel parcel) {
            return new BannerDetailsModel(parcel);
        }

        @Override
        public BannerDetailsModel[] newArray(int size) {
            return new BannerDetailsModel[size];
        }
    };
}
