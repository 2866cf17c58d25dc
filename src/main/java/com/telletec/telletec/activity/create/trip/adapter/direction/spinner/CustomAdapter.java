/*
 * Supplies the travel-mode spinner with one row per mode name and shows the same label in the
 * closed spinner and in its drop-down. getView and getDropDownView both hand off to bindView,
 * which reuses a recycled row when there is one and sets its text from getLabel. The adapter keeps
 * a reference to the list it is given and does not copy it.
 */
package com.telletec.telletec.activity.create.trip.adapter.direction.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telletec.telletec.R;

import java.util.ArrayList;

/**
 * Travel-mode spinner adapter. Each item is a mode name (DRIVING, BIKE, WALK); getItem returns the
 * name itself, which ViewHolderViewTypeItem.getModeId maps to a mode id, while the rows show the
 * mode's label.
 */
public class CustomAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mModes;

    public CustomAdapter(Context context, ArrayList<String> modes) {
        this.mContext = context;
        this.mModes = modes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the spinner shows no rows instead of failing; getItem
        // still needs a non-null list.
        return mModes == null ? 0 : mModes.size();
    }

    @Override
    public String getItem(int position) {
        return mModes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    /**
     * Both the closed view and the drop-down use this method, so they always show the same text.
     * Inflating with attachToRoot false leaves it to the spinner to add the row.
     */
    private View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_travel_mode, parent, false);
        }
        TextView tvLabel = (TextView) convertView.findViewById(R.id.item_travel_mode_label);
        tvLabel.setText(getLabel(getItem(position)));
        return convertView;
    }

    /**
     * An unknown mode name is shown as it is.
     */
    private String getLabel(String mode) {
        // Upper-casing makes the match case-insensitive, so "walk" and "Walk" both get the walk
        // label. A null mode would throw here.
        switch (mode.toUpperCase()) {
            case "DRIVING":
                return mContext.getString(R.string.screen_travel_mode_driving);
            case "BIKE":
                return mContext.getString(R.string.screen_travel_mode_bike);
            case "WALK":
                return mContext.getString(R.string.screen_travel_mode_walk);
            default:
                return mode;
        }
    }
}
