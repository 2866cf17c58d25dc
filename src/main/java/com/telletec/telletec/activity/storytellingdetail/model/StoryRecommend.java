/*
 * Holds one recommended story (id, name, images, address, category ids, overview) as mapped by
 * Gson, and flattens it to a Parcel so it can travel inside a StorytellingDetail's typed list. The
 * parcel constructor reads back in the exact order writeToParcel writes, and CREATOR is what the
 * parent's createTypedArrayList uses to rebuild each item.
 */
package com.telletec.telletec.activity.storytellingdetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoryRecommend implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("cover")
    @Expose
    private String cover;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("subcategory_id")
    @Expose
    private Integer subcategoryId;
    @SerializedName("overview")
    @Expose
    private String overview;

    /**
     * Field order here is the contract with writeToParcel: eight values, ints and strings
     * interleaved.
     */
    protected StoryRecommend(Parcel in) {
        id = in.readInt();
        name = in.readString();
        cover = in.readString();
        icon = in.readString();
        address = in.readString();
        // categoryId and subcategoryId come back as non-null Integers; a value that was null
        // before parcelling returns as 0, so code after a round trip cannot tell null from 0.
        categoryId = in.readInt();
        subcategoryId = in.readInt();
        overview = in.readString();
    }

    public static final Creator<StoryRecommend> CREATOR = new Creator<StoryRecommend>() {
        @Override
        public StoryRecommend createFromParcel(Parcel in) {
            return new StoryRecommend(in);
        }

        @Override
        public StoryRecommend[] newArray(int size) {
            return new StoryRecommend[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(cover);
        parcel.writeString(icon);
        parcel.writeString(address);
        // Parcel has no slot for a null int, so a missing category id is stored as 0.
        parcel.writeInt(categoryId == null ? 0 : categoryId);
        parcel.writeInt(subcategoryId == null ? 0 : subcategoryId);
        parcel.writeString(overview);
    }
}
