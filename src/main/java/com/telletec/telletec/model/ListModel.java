/*
 * Wraps a JSON "list" array whose entries become DetailsList objects. Each entry carries an id, a
 * name, image URLs, an address, an overview, a type, coordinates and product fields. Both the
 * wrapper and the entries are Parcelable. ListModel writes its list with writeTypedList, which
 * calls DetailsList.writeToParcel for each element. The Parcel constructor rebuilds the list
 * through DetailsList.CREATOR in the same element order.
 */
package com.telletec.telletec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListModel implements Parcelable {
    @SerializedName("list")
    private List<DetailsList> list;

    protected ListModel(Parcel in) {
        // createTypedArrayList returns null when a null list was written, so an absent list stays
        // null after unparceling instead of becoming empty.
        list = in.createTypedArrayList(DetailsList.CREATOR);
    }

    public static final Creator<ListModel> CREATOR = new Creator<ListModel>() {
        @Override
        public ListModel createFromParcel(Parcel in) {
            return new ListModel(in);
        }

        @Override
        public ListModel[] newArray(int size) {
            return new ListModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    /**
     * One entry of the list. Its Parcel constructor and writeToParcel must handle the same fields
     * in the same order, ints and strings alike.
     */
    public static class DetailsList implements Parcelable {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("cover")
        private String coverUrl;
        @SerializedName("icon")
        private String iconUrl;
        @SerializedName("address")
        private String address;
        @SerializedName("overview")
        private String overview;
        @SerializedName("type")
        private String type;
        /**
         * Coordinates are kept as strings exactly as they arrive in the JSON; callers must parse
         * them before doing any arithmetic.
         */
        @SerializedName("lat")
        private String lat;
        @SerializedName("lng")
        private String lng;

        /**
         * The product fields have no SerializedName, so Gson matches them to JSON keys spelled
         * exactly like the field names, such as "productId".
         */
        private String productId;

        private String productUrl;

        private String productName;

        private String productPrice;

        private String productDes;

        /**
         * A public no-argument constructor lets Gson and other code create an empty entry whose
         * fields are filled in afterwards.
         */
        public DetailsList() {

        }

        protected DetailsList(Parcel in) {
            id = in.readInt();
            name = in.readString();
            coverUrl = in.readString();
            iconUrl = in.readString();
            address = in.readString();
            overview = in.readString();
            type = in.readString();
            lat = in.readString();
            lng = in.readString();
            productId = in.readString();
            productUrl = in.readString();
            productName = in.readString();
            productPrice = in.readString();
            productDes = in.readString();
            // tempId is read last, after the strings, matching its position at the end of
            // writeToParcel.
            tempId = in.readInt();
        }

        public static final Creator<DetailsList> CREATOR = new Creator<DetailsList>() {
            @Override
            public DetailsList createFromParcel(Parcel in) {
                return new DetailsList(in);
            }

            @Override
            public DetailsList[] newArray(int size) {
                return new DetailsList[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(coverUrl);
            dest.writeString(iconUrl);
            dest.writeString(address);
            dest.writeString(overview);
            dest.writeString(type);
            dest.writeString(lat);
            dest.writeString(lng);
            dest.writeString(productId);
            dest.writeString(productUrl);
            dest.writeString(productName);
            dest.writeString(productPrice);
            dest.writeString(productDes);
            dest.writeInt(tempId);
        }

        /**
         * Declared after the methods but parceled last as an int; it has no annotation, so Gson
         * binds it only to a key named "tempId".
         */
        private int tempId;

    }


}
