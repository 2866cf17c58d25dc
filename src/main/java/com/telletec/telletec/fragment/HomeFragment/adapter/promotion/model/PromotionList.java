/*
 * Models the server's promotion list response, filled by Gson from the "success" and "promotion"
 * JSON keys, and lets it be passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must keep the same order: one byte for success, then the typed promotion
 * list.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.promotion.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromotionList implements Parcelable
{

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("promotion")
    @Expose
    private List<Promotion>promotion = null;

    public Boolean getSuccess() {
        return success;
    }

    public List<Promotion> getPromotion() {
        return promotion;
    }

    protected PromotionList(Parcel in) {
        success = in.readByte() != 0;
        // A list written as null by writeTypedList is read back as null here.
        promotion = in.createTypedArrayList(Promotion.CREATOR);
    }

    public static final Creator<PromotionList> CREATOR = new Creator<PromotionList>() {
        @Override
        public PromotionList createFromParcel(Parcel in) {
            return new PromotionList(in);
        }

        @Override
        public PromotionList[] newArray(int size) {
            return new PromotionList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // success is stored as a byte: true writes 1, and both false and null write 0, so a null
        // flag comes back as false.
        dest.writeByte((byte) (success == null ? 0 : success ? 1 : 0));
        dest.writeTypedList(promotion);
    }
}
