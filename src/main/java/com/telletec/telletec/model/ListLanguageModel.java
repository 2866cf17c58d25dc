package com.telletec.telletec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "language" array of MainAppModel: a language the content is served in (its
 * code, e.g. "th", and its name). It travels in a Parcel with MainAppModel.
 */
public class ListLanguageModel implements Parcelable {

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    /**
     * Must mirror writeToParcel.
     */
    private ListLanguageModel(Parcel parcel) {
        code = parcel.readString();
        name = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    public static final Creator<ListLanguageModel> CREATOR = new Creator<ListLanguageModel>() {
        @Override
        public ListLanguageModel createFromParcel(Parcel parcel) {
            return new ListLanguageModel(parcel);
        }

        @Override
        public ListLanguageModel[] newArray(int size) {
            return new ListLanguageModel[size];
        }
    };
}
