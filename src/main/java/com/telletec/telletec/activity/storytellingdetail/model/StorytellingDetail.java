/*
 * Models the full detail of one story as Gson maps it: scalar fields, a list of Module content
 * entries and a list of StoryRecommend suggestions. As a Parcelable it writes thirteen values in a
 * fixed order, with the two lists handled through each element type's own writeToParcel and
 * CREATOR, and the parcel constructor reads them back in the same order. Only cover, id, name and
 * overview have getters.
 */
package com.telletec.telletec.activity.storytellingdetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StorytellingDetail implements Parcelable {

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
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("text_on_banner")
    @Expose
    private Integer textOnBanner;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("subcategory_id")
    @Expose
    private Integer subcategoryId;
    @SerializedName("share")
    @Expose
    private String share;
    @SerializedName("module")
    @Expose
    private List<Module> module = null;
    @SerializedName("recommend")
    @Expose
    private List<StoryRecommend> storyRecommend = null;
    @SerializedName("overview")
    @Expose
    private String overview;

    protected StorytellingDetail(Parcel in) {
        id = in.readInt();
        name = in.readString();
        cover = in.readString();
        icon = in.readString();
        address = in.readString();
        city = in.readString();
        // A null textOnBanner, categoryId or subcategoryId is written as 0, so after a parcel
        // round trip it comes back as 0, not null.
        textOnBanner = in.readInt();
        categoryId = in.readInt();
        subcategoryId = in.readInt();
        share = in.readString();
        // Each list is rebuilt with the element class's CREATOR, which must match the
        // writeTypedList calls below; Parcel writes a null list as a -1 length, so a null list
        // comes back null rather than empty.
        module = in.createTypedArrayList(Module.CREATOR);
        storyRecommend = in.createTypedArrayList(StoryRecommend.CREATOR);
        overview = in.readString();
    }

    public static final Creator<StorytellingDetail> CREATOR = new Creator<StorytellingDetail>() {
        @Override
        public StorytellingDetail createFromParcel(Parcel in) {
            return new StorytellingDetail(in);
        }

        @Override
        public StorytellingDetail[] newArray(int size) {
            return new StorytellingDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCover() {
        return cover;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOverview() {
        return overview;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeString(icon);
        dest.writeString(address);
        dest.writeString(city);

        // textOnBanner gets the same null-to-0 treatment as the two ids below, just spelled as an
        // if/else.
        if (textOnBanner == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(textOnBanner);
        }

        dest.writeInt(categoryId == null ? 0 : categoryId);
        dest.writeInt(subcategoryId == null ? 0 : subcategoryId);
        dest.writeString(share);
        // module and storyRecommend are written as typed lists, one right after the other; the
        // constructor's two createTypedArrayList calls depend on this order.
        dest.writeTypedList(module);

        dest.writeTypedList(storyRecommend);
        dest.writeString(overview);
    }
}
