/*
 * Response model for a promotion detail, made of a success flag and a list of items. Gson fills it
 * from JSON using the annotated field names, and it is passed between activity states as a
 * Parcelable.
 */
package com.telletec.telletec.activity.promotiondetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromotionDetail implements Parcelable {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("detail")
    @Expose
    private List<PromotionItem> detail = null;

    public static final Creator<PromotionDetail> CREATOR = new Creator<PromotionDetail>() {
        @Override
        public PromotionDetail createFromParcel(Parcel source) {
            return new PromotionDetail(source);
        }

        @Override
        public PromotionDetail[] newArray(int size) {
            return new PromotionDetail[size];
        }
    };

    protected PromotionDetail(Parcel in) {
        // Reads in the same order that writeToParcel writes: one byte for the flag, then the typed
        // list.
        this.success = in.readByte() != 0;
        this.detail = in.createTypedArrayList(PromotionItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<PromotionItem> getDetail() {
        return detail;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null flag is written as 0, so after a round trip it comes back as false rather than
        // null.
        dest.writeByte((byte) (this.success == null ? 0 : (this.success ? 1 : 0)));
        dest.writeTypedList(this.detail);
    }
}
