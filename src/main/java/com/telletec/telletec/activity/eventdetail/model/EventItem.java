package com.telletec.telletec.activity.eventdetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "detail" array of EventDetail: the event with its HTML text.
 */
public class EventItem implements Parcelable {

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
    @SerializedName("detail")
    @Expose
    private String detail;
    @SerializedName("city_name")
    @Expose
    private String cityName;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected EventItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        cover = in.readString();
        date = in.readString();
        detail = in.readString();
        cityName = in.readString();
    }

    public static final Creator<EventItem> CREATOR = new Creator<EventItem>() {
        @Override
        public EventItem createFromParcel(Parcel in) {
            return new EventItem(in);
        }

        @Override
        public EventItem[] newArray(int size) {
            return new EventItem[size];
        }
    };

    public String getCover() {
        return cover;
    }

    public String getDate() {
        return date;
    }

    /**
     * The text of the item as HTML.
     */
    public String getDetail() {
        return detail;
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
        dest.writeString(detail);
        dest.writeString(cityName);
    }
}
