package com.telletec.telletec.activity.eventdetail.model;

import android.os.Parcel;

import com.telletec.telletec.activity.promotiondetail.model.PromotionItem;

/**
 * One entry of the "detail" array of EventDetail: the event with its HTML text, shaped like a
 * PromotionItem.
 */
public class EventItem extends PromotionItem {

    protected EventItem(Parcel in) {
        super(in);
    }

    public static final Creator<EventItem> CREATOR = new Creator<EventItem>() {
        @Override
        public EventItem createFromParcel(Parcel in) {
            return new EventItem(in);
        }

        @Override
        public EventItem[] newArray(int size) {
            return new EventItem[size];
        }
    };
}
