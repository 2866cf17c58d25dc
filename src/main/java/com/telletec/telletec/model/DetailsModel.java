/*
 * A place or area detail record parsed by Gson. checkCity returns it, and CityModel uses it for
 * its amphurs entries. It implements Parcelable by writing 24 fields and reading them back in the
 * same order in the private constructor. That order is the only link between the two methods, so
 * adding or moving a field means editing both at the same position. Only id and name have getters;
 * the other values are filled by Gson or the parcel.
 */
package com.telletec.telletec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetailsModel implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("overview")
    private String overview;

    @SerializedName("info")
    private String info;

    /**
     * The JSON key cover is stored as banner.
     */
    @SerializedName("cover")
    private String banner;

    /**
     * The JSON key icon is stored as icCategory.
     */
    @SerializedName("icon")
    private String icCategory;

    @SerializedName("address")
    private String address;

    @SerializedName("city")
    private String city;

    @SerializedName("facebook")
    private String facebook;

    /**
     * A list of strings, parceled with writeStringList and createStringArrayList, so a null list
     * stays null.
     */
    @SerializedName("gallery")
    private List<String> gallery;

    /**
     * The coordinates are kept as strings here, although checkCity sends coordinates as doubles.
     */
    @SerializedName("lat")
    private String lat;

    @SerializedName("lng")
    private String lng;

    @SerializedName("house_no")
    private String houseNo;

    @SerializedName("street")
    private String street;

    @SerializedName("sub_district")
    private String subDistrict;

    @SerializedName("postal")
    private String postal;

    @SerializedName("contact_number")
    private String contactNumber;

    @SerializedName("website")
    private String website;

    @SerializedName("audio")
    private String audio;

    @SerializedName("video")
    private String video;

    /**
     * Nested ListModel.DetailsList entries are parceled through that type's own CREATOR and
     * writeToParcel.
     */
    @SerializedName("recommend")
    private List<ListModel.DetailsList> recommend;

    @SerializedName("share")
    private String share;

    @SerializedName("latest")
    private List<ListModel.DetailsList> latest;

    @SerializedName("html")
    private String html;

    /**
     * Reads must follow writeToParcel exactly. For example, swapping the lat and lng reads would
     * silently exchange the coordinates.
     */
    private DetailsModel(Parcel parcel) {
        id = parcel.readInt();
        name = parcel.readString();
        overview = parcel.readString();
        info = parcel.readString();
        banner = parcel.readString();
        icCategory = parcel.readString();
        address = parcel.readString();
        city = parcel.readString();
        facebook = parcel.readString();
        // Mirrors writeStringList in writeToParcel.
        gallery = parcel.createStringArrayList();
        lat = parcel.readString();
        lng = parcel.readString();
        houseNo = parcel.readString();
        street = parcel.readString();
        subDistrict = parcel.readString();
        postal = parcel.readString();
        contactNumber = parcel.readString();
        website = parcel.readString();
        audio = parcel.readString();
        video = parcel.readString();
        // recommend and latest use the same element type and are read separately, with share read
        // between them to match the write order.
        recommend = parcel.createTypedArrayList(ListModel.DetailsList.CREATOR);
        share = parcel.readString();
        latest = parcel.createTypedArrayList(ListModel.DetailsList.CREATOR);
        html = parcel.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format and must stay aligned with the constructor above.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(overview);
        dest.writeString(info);
        dest.writeString(banner);
        dest.writeString(icCategory);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(facebook);
        dest.writeStringList(gallery);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(houseNo);
        dest.writeString(street);
        dest.writeString(subDistrict);
        dest.writeString(postal);
        dest.writeString(contactNumber);
        dest.writeString(website);
        dest.writeString(audio);
        dest.writeString(video);
        // writeTypedList writes a count and then each element, and a null list is written so that
        // it reads back as null.
        dest.writeTypedList(recommend);
        dest.writeString(share);
        dest.writeTypedList(latest);
        dest.writeString(html);
    }

    /**
     * Used both by Parcel readers and by CityModel to rebuild its amphurs list.
     */
    public static final Creator<DetailsModel> CREATOR = new Creator<DetailsModel>() {
        @Override
        public DetailsModel createFromParcel(Parcel parcel) {
            return new DetailsModel(parcel);
        }

        @Override
        public DetailsModel[] newArray(int size) {
            return new DetailsModel[size];
        }
    };
}
