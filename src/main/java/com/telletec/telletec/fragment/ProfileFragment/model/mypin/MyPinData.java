package com.telletec.telletec.fragment.ProfileFragment.model.mypin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyPinData implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("cover")
    @Expose
    private String cover;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("overview")
    @Expose
    private String overview;
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lng")
    @Expose
    private String lng;
    @SerializedName("c")
    @Expose
    private Integer c;
    @SerializedName("p")
    @Expose
    private Integer p;
    @SerializedName("m")
    @Expose
    private Integer m;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("address")
    @Expose
    private String address;
        @SerializedName("s")
    @Expose
    private Integer s;

    /**
     * Fields are read in exactly the order writeToParcel writes them, which differs from
     * declaration order; changing the order on one side only shifts every value.
     */
    protected MyPinData(Parcel in) {
        name = in.readString();
        overview = in.readString();
        cover = in.readString();
        icon = in.readString();
        address = in.readString();
        lat = in.readString();
        lng = in.readString();
        // The five Integer fields travel as text and are parsed back, so each must be non-null
        // when written: a null becomes the string "null", which parseInt rejects with
        // NumberFormatException.
        id = Integer.parseInt(in.readString());
        c = Integer.parseInt(in.readString());
        m = Integer.parseInt(in.readString());
        p = Integer.parseInt(in.readString());
        s = Integer.parseInt(in.readString());
    }

    public String getAddress(){
        return address;
    }

    public Integer getC() {
        return c;
    }

    public String getCover() {
        return cover;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public Integer getM() {
        return m;
    }

    public String getName() {
        return name;
    }

    public String getOverview() {
        return overview;
    }

    public Integer getP() {
        return p;
    }

    public Integer getS() {
        return s;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(overview);
        dest.writeString(cover);
        dest.writeString(icon);
        dest.writeString(address);
        dest.writeString(lat);
        dest.writeString(lng);
        // String.valueOf writes the Integer as decimal text, e.g. 42 becomes "42", matching the
        // parseInt reads in the constructor.
        dest.writeString(String.valueOf(id));
        dest.writeString(String.valueOf(c));
        dest.writeString(String.valueOf(m));
        dest.writeString(String.valueOf(p));
        dest.writeString(String.valueOf(s));
    }

    public static final Creator<MyPinData> CREATOR = new Creator<MyPinData>() {
        @Override
        public MyPinData createFromParcel(Parcel in) {
            return new MyPinData(in);
        }

        @Override
        public MyPinData[] newArray(int size) {
            return new MyPinData[size];
        }
    };
}
