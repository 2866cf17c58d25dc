/*
 * Gson model of a detail record: each field is filled from the JSON key named in its
 * SerializedName, and the getters return the values as parsed.
 */
package com.telletec.telletec.activity.informationdetail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InformationDetail {

    /**
     * Expose matters only when Gson is built to skip fields without it; every field here carries
     * it.
     */
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("contact_number")
    @Expose
    private String contactNumber;
    /**
     * Stays null when the JSON has no gallery key, so getGallery can return null.
     */
    @SerializedName("gallery")
    @Expose
    private List<String> gallery = null;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("info")
    @Expose
    private String info;
    /**
     * Coordinates are kept as strings exactly as sent; callers must parse them into numbers before
     * use.
     */
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lng")
    @Expose
    private String lng;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("overview")
    @Expose
    private String overview;
    @SerializedName("share")
    @Expose
    private String share;
    @SerializedName("website")
    @Expose
    private String website;
    @SerializedName("latest")
    @Expose
    private List<Object> latest = null;

    public String getAddress() {
        return address;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public List<String> getGallery() {
        return gallery;
    }

    public Integer getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public String getOverview() {
        return overview;
    }

    public String getShare() {
        return share;
    }

    public String getWebsite() {
        return website;
    }
}
