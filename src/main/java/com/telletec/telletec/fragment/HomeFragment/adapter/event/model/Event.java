/*
 * Event reuses Promotion's fields, Gson mapping and parcel layout. It adds only its own CREATOR,
 * so a parcelled Event comes back as an Event rather than a Promotion.
 */
package com.telletec.telletec.fragment.HomeFragment.adapter.event.model;

import android.os.Parcel;

import com.telletec.telletec.fragment.HomeFragment.adapter.promotion.model.Promotion;

/**
 * One entry of the "event" array of EventList, shaped like a Promotion.
 */
public class Event extends Promotion {

    protected Event(Parcel in) {
        super(in);
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
