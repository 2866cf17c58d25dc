/*
 * Holds one category of the main app data: its id, name, icon URL and subcategories. Gson reads it
 * from JSON, and it travels in a Parcel. Both classes keep a symmetric parcel layout, with each
 * constructor reading fields in the order writeToParcel writes them. The subcategory list is
 * written with writeTypedList and rebuilt through SubcategoriesBean.CREATOR. Constructors are
 * private, so instances come only from Gson or the CREATOR fields.
 */
package com.telletec.telletec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of the "category" array of MainAppModel: the category id, its name, the icon URL
 * ("foreground") and its subcategories. Gson fills it from JSON and it travels in a Parcel with
 * MainAppModel.
 */
public class CategoryModel implements Parcelable {

    /**
     * Primitive int, so a missing id key leaves 0 rather than null.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * URL of the category icon.
     */
    @SerializedName("foreground")
    private String foreground;

    /**
     * Null if the JSON had no subcategories key. writeTypedList writes a length of -1 for null,
     * and createTypedArrayList returns null for it, so null survives the parcel.
     */
    @SerializedName("subcategories")
    private List<SubcategoriesBean> subcategories;

    /**
     * Must mirror writeToParcel.
     */
    private CategoryModel(Parcel parcel) {
        id = parcel.readInt();
        name = parcel.readString();
        foreground = parcel.readString();
        // createTypedArrayList reads the count, then rebuilds each element through
        // SubcategoriesBean.CREATOR into an ArrayList.
        subcategories = parcel.createTypedArrayList(SubcategoriesBean.CREATOR);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getForeground() {
        return foreground;
    }

    public List<SubcategoriesBean> getSubcategories() {
        return subcategories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(foreground);
        dest.writeTypedList(subcategories);
    }

    public static final Creator<CategoryModel> CREATOR = new Creator<CategoryModel>() {
        @Override
        public CategoryModel createFromParcel(Parcel parcel) {
            return new CategoryModel(parcel);
        }

        @Override
        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };

    /**
     * One subcategory of a category: its id and name.
     */
    public static class SubcategoriesBean implements Parcelable {

        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        /**
         * Mirrors the writeToParcel below: id first, then name.
         */
        private SubcategoriesBean(Parcel parcel) {
            id = parcel.readInt();
            name = parcel.readString();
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
            dest.writeInt(id);
            dest.writeString(name);
        }

        /**
         * Used by the outer constructor's createTypedArrayList as well as by the Parcelable
         * mechanism itself.
         */
        public static final Creator<SubcategoriesBean> CREATOR = new Creator<SubcategoriesBean>() {
            @Override
            public SubcategoriesBean createFromParcel(Parcel parcel) {
                return new SubcategoriesBean(parcel);
            }

            @Override
            public SubcategoriesBean[] newArray(int size) {
                return new SubcategoriesBean[size];
            }
        };
    }
}
