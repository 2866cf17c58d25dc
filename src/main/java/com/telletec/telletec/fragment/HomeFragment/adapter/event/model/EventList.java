/*
 * Gson-mapped response that carries a success flag and the event list, and is also parcelable so
 * it can be passed between Android components. Writing stores success as one byte and the events
 * as a typed list, and the Parcel constructor reads them back in that same order. A null success
 * is written as 0, so it comes back as false rather than null.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.event.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventList implements Parcelable {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("event")
    @Expose
    private List<Event> event = null;

    protected EventList(Parcel in) {
        success = in.readByte() != 0;
        event = in.createTypedArrayList(Event.CREATOR);
    }

    public static final Creator<EventList> CREATOR = new Creator<EventList>() {
        @Override
        public EventList createFromParcel(Parcel in) {
            return new EventList(in);
        }

        @Override
        public EventList[] newArray(int size) {
            return new EventList[size];
        }
    };

    public Boolean getSuccess() {
        return success;
    }

    public List<Event> getEvent() {
        return event;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success == null ? 0 : success ? 1 : 0));
        dest.writeTypedList(event);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
