package com.telletec.telletec.activity.informationdetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product of a place (the reply of place/{id}/product is an array of these). It travels in a
 * Parcel inside a trip stop's product list. The price is decimal text, e.g. "120.50".
 */
public class InformationProduct implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("detail")
    @Expose
    private String detail;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected InformationProduct(Parcel in) {
        id = in.readInt();
        name = in.readString();
        detail = in.readString();
        price = in.readString();
        image = in.readString();
    }

    public static final Creator<InformationProduct> CREATOR = new Creator<InformationProduct>() {
        @Override
        public InformationProduct createFromParcel(Parcel in) {
            return new InformationProduct(in);
        }

        @Override
        public InformationProduct[] newArray(int size) {
            return new InformationProduct[size];
        }
    };

    public String getDetail() {
        return detail;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt unboxes id; the server sends it for every product.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeString(price);
        dest.writeString(image);
    }
}
