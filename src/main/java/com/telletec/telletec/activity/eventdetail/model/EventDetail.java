package com.telletec.telletec.activity.eventdetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Event detail response, parsed by Gson: the success flag and a "detail" list holding the event.
 * Parcelable like PromotionDetail.
 */
public class EventDetail implements Parcelable {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("detail")
    @Expose
    private List<EventItem> detail = null;

    public static final Creator<EventDetail> CREATOR = new Creator<EventDetail>() {
        @Override
        public EventDetail createFromParcel(Parcel source) {
            return new EventDetail(source);
        }

        @Override
        public EventDetail[] newArray(int size) {
            return new EventDetail[size];
        }
    };

    protected EventDetail(Parcel in) {
        // A null success was written as 0, so it reads back as false.
        this.success = in.readByte() != 0;
        this.detail = in.createTypedArrayList(EventItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<EventItem> getDetail() {
        return detail;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.success == null ? 0 : (this.success ? 1 : 0)));
        dest.writeTypedList(this.detail);
    }
}
