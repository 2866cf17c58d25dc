package com.telletec.telletec.activity.chooseplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telletec.telletec.activity.informationdetail.model.InformationProduct;

import java.util.ArrayList;

/**
 * A place that can be a stop of a trip: an entry of the searchplace list and of a trip's "places".
 * A stop also carries its travel mode to the next stop (1 driving, 2 bicycling, 3 walking), the
 * products chosen there and their cost. Coordinates are numbers here, unlike the string ones of
 * the place lists. A pin chosen as a stop is built with the no-argument constructor.
 */
public class SearchPlace implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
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
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("mode")
    @Expose
    private int mode;
    @SerializedName("has_product")
    @Expose
    private Boolean hasProduct;
    @SerializedName("cost")
    @Expose
    private Double cost;
    @SerializedName("products")
    @Expose
    private ArrayList<InformationProduct> mProductList;

    public SearchPlace() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. The boxed fields go through
     * writeValue/readValue, so a null stays null.
     */
    protected SearchPlace(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        userId = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        cover = in.readString();
        icon = in.readString();
        overview = in.readString();
        address = in.readString();
        lat = (Double) in.readValue(Double.class.getClassLoader());
        lng = (Double) in.readValue(Double.class.getClassLoader());
        categoryId = (Integer) in.readValue(Integer.class.getClassLoader());
        mode = in.readInt();
        hasProduct = (Boolean) in.readValue(Boolean.class.getClassLoader());
        cost = (Double) in.readValue(Double.class.getClassLoader());
        mProductList = in.createTypedArrayList(InformationProduct.CREATOR);
    }

    public static final Creator<SearchPlace> CREATOR = new Creator<SearchPlace>() {
        @Override
        public SearchPlace createFromParcel(Parcel in) {
            return new SearchPlace(in);
        }

        @Override
        public SearchPlace[] newArray(int size) {
            return new SearchPlace[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Boolean getHasProduct() {
        return hasProduct;
    }

    public void setHasProduct(boolean hasProduct) {
        this.hasProduct = hasProduct;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public ArrayList<InformationProduct> getmProductList() {
        return mProductList;
    }

    public void setmProductList(ArrayList<InformationProduct> mProductList) {
        this.mProductList = mProductList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(userId);
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeString(icon);
        dest.writeString(overview);
        dest.writeString(address);
        dest.writeValue(lat);
        dest.writeValue(lng);
        dest.writeValue(categoryId);
        dest.writeInt(mode);
        dest.writeValue(hasProduct);
        dest.writeValue(cost);
        dest.writeTypedList(mProductList);
    }
}
