package com.telletec.telletec.activity.MainScreen.adapter.sortAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telletec.telletec.R;

import java.util.ArrayList;

/**
 * List adapter of the sort popup. Each item is a sort code (none, az, za, new, old, near), which
 * getItem returns as it is; the row shows the code's label.
 */
public class sortAdapter extends ArrayAdapter<String> {

    private Context mContext;
    private ArrayList<String> sortCodes;

    public sortAdapter(Context context, ArrayList<String> sortCodes) {
        super(context, R.layout.item_sort, sortCodes);
        this.mContext = context;
        this.sortCodes = sortCodes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort, parent, false);
            holder = new ViewHolder();
            holder.tvLabel = (TextView) convertView.findViewById(R.id.item_sort_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvLabel.setText(getLabel(sortCodes.get(position)));
        return convertView;
    }

    /**
     * An unknown code is shown as it is.
     */
    private String getLabel(String code) {
        int resId;
        switch (code) {
            case "none":
                resId = R.string.screen_sort_none;
                break;
            case "az":
                resId = R.string.screen_sort_az;
                break;
            case "za":
                resId = R.string.screen_sort_za;
                break;
            case "new":
                resId = R.string.screen_sort_new;
                break;
            case "old":
                resId = R.string.screen_sort_old;
                break;
            case "near":
                resId = R.string.screen_sort_near;
                break;
            default:
                return code;
        }
        return mContext.getString(resId);
    }

    static class ViewHolder {
        TextView tvLabel;
    }
}
