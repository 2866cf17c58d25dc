/*
 * Carries one content entry of a story detail, mapped by Gson from the JSON keys seq, type, value,
 * lang and text, and passed between Android components as a Parcelable. writeToParcel and the
 * parcel constructor move the five fields in one fixed order, and CREATOR rebuilds instances,
 * including as elements of StorytellingDetail's typed module list.
 */
package com.telletec.telletec.activity.storytellingdetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Module implements Parcelable {

    @SerializedName("seq")
    @Expose
    private Integer seq;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("value")
    @Expose
    private List<String> value = null;
    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("text")
    @Expose
    private String text;

    /**
     * Must read seq, type, value, lang and text in the very order writeToParcel writes them;
     * swapping two reads would hand each later field the bytes of another.
     */
    protected Module(Parcel in) {
        seq = in.readInt();
        type = in.readString();
        value = in.createStringArrayList();
        lang = in.readString();
        text = in.readString();
    }

    public Module(Integer seq, String type, List<String> value, String lang, String text) {
        this.seq = seq;
        this.type = type;
        this.value = value;
        this.lang = lang;
        this.text = text;
    }

    public static final Creator<Module> CREATOR = new Creator<Module>() {
        @Override
        public Module createFromParcel(Parcel in) {
            return new Module(in);
        }

        @Override
        public Module[] newArray(int size) {
            return new Module[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(seq);
        parcel.writeString(type);
        parcel.writeStringList(value);
        parcel.writeString(lang);
        parcel.writeString(text);
    }
}
