/*
 * A city parsed by Gson, with a code, name, text fields and a list of DetailsModel entries under
 * amphurs. It implements Parcelable so it can be passed between components. The nested list is
 * written with each DetailsModel's own writeToParcel and rebuilt with its CREATOR, so both
 * classes' parcel orders must stay consistent.
 */
package com.telletec.telletec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityModel implements Parcelable{
    @SerializedName("code")
    private int code;

    @SerializedName("name")
    private String name;

    @SerializedName("info")
    private String info;

    @SerializedName("story")
    private String story;

    @SerializedName("trip")
    private String trip;

    @SerializedName("amphurs")
    private List<DetailsModel> amphurs;

    /**
     * The order is int, four strings, then the typed list, which must mirror writeToParcel.
     */
    private CityModel(Parcel parcel) {
        code = parcel.readInt();
        name = parcel.readString();
        info = parcel.readString();
        story = parcel.readString();
        trip = parcel.readString();
        // A null list written by writeTypedList comes back as null rather than as an empty list.
        amphurs = parcel.createTypedArrayList(DetailsModel.CREATOR);
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    /**
     * story and trip have no getters but still travel through the parcel.
     */
    public List<DetailsModel> getAmphurs() {
        return amphurs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(name);
        dest.writeString(info);
        dest.writeString(story);
        dest.writeString(trip);
        // Each element is written with DetailsModel.writeToParcel, so changing that class's field
        // order changes this parcel too.
        dest.writeTypedList(amphurs);
    }

    public static final Creator<CityModel> CREATOR = new Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel parcel) {
            return new CityModel(parcel);
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };
}
