/*
 * Holds one pin entry as Gson reads it from a JSON object, using the keys named in the
 * SerializedName annotations, and lets it pass between Android components as a Parcelable. There
 * are no setters and no public constructor, so only Gson or unparceling fill the fields. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them: seven
 * strings, then five Integer values. CREATOR rebuilds instances through that constructor.
 */
package com.telletec.telletec.fragment.ProfileFragment.model.mypin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyPinData implements Parcelable {

    /**
     * Expose only has an effect when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; otherwise the fields are mapped without it.
     */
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
    /**
     * lat and lng stay strings exactly as the JSON carries them, so any caller needing numbers
     * must parse them and handle a null or malformed value.
     */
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
     * A Parcel has no keys, so the reads must follow writeToParcel one for one; swapping two
     * string reads would silently put, for example, the cover text into overview. The order here
     * is not the declaration order: overview comes before cover.
     */
    protected MyPinData(Parcel in) {
        name = in.readString();
        overview = in.readString();
        cover = in.readString();
        icon = in.readString();
        address = in.readString();
        lat = in.readString();
        lng = in.readString();
        // The five Integer fields travel as values, so one that the server left out comes back
        // as null.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        c = (Integer) in.readValue(Integer.class.getClassLoader());
        m = (Integer) in.readValue(Integer.class.getClassLoader());
        p = (Integer) in.readValue(Integer.class.getClassLoader());
        s = (Integer) in.readValue(Integer.class.getClassLoader());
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

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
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
        // writeValue keeps a null Integer null, matching the readValue calls in the constructor.
        dest.writeValue(id);
        dest.writeValue(c);
        dest.writeValue(m);
        dest.writeValue(p);
        dest.writeValue(s);
    }

    /**
     * Android finds this static field by name when unparceling, and newArray serves typed array
     * creation such as createTypedArrayList.
     */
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
