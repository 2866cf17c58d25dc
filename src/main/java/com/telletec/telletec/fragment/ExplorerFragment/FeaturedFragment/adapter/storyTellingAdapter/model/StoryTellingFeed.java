/*
 * Holds a list of StorytellingDetail entries that Gson fills from the "list" key, and lets the
 * whole feed travel between Android components as a Parcelable. writeToParcel stores the list as a
 * typed list, and the protected constructor, reached through CREATOR, reads it back with
 * StorytellingDetail.CREATOR, so both sides must keep the same single-field layout.
 */
package com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telletec.telletec.activity.storytellingdetail.model.StorytellingDetail;

import java.util.List;

public class StoryTellingFeed implements Parcelable {

    protected StoryTellingFeed(Parcel in) {
        // Reads exactly what writeToParcel wrote, in the same order; adding a field means adding
        // it at the same spot in both methods.
        list = in.createTypedArrayList(StorytellingDetail.CREATOR);
    }

    public static final Creator<StoryTellingFeed> CREATOR = new Creator<StoryTellingFeed>() {
        @Override
        public StoryTellingFeed createFromParcel(Parcel in) {
            return new StoryTellingFeed(in);
        }

        @Override
        public StoryTellingFeed[] newArray(int size) {
            return new StoryTellingFeed[size];
        }
    };

    @Expose
    @SerializedName("list")
    private List<StorytellingDetail> list = null;

    public List<StorytellingDetail> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }
}
