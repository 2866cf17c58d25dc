/*
 * Adapts a list of photo-source options that mixes two row kinds: option rows with a title and an
 * icon, and divider rows. getItemViewType returns each item's own type and getViewTypeCount
 * reports two, so the list only hands getView a recycled row of the same kind. getView inflates
 * the layout for that kind the first time, caches the found views in a ViewHolder stored as the
 * row's tag, and then refills option rows on every call.
 */
package com.telletec.telletec.activity.create.pin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.create.pin.model.ItemListPhoto;

import java.util.ArrayList;

public class ChooseImageAdapter extends ArrayAdapter<ItemListPhoto> {

    private Context mContext;
    /**
     * Rows are read from this list and not from ArrayAdapter's own storage. The super call passes
     * no items, which is why getCount is overridden.
     */
    private ArrayList<ItemListPhoto> itemListPhotos;

    public ChooseImageAdapter(Context context, ArrayList<ItemListPhoto> itemListPhotos) {
        super(context, R.layout.item_choose_image_option);
        this.mContext = context;
        this.itemListPhotos = itemListPhotos;
    }

    @Override
    public int getCount() {
        return itemListPhotos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A ListView expects each returned type to lie between 0 and getViewTypeCount() - 1, so
        // item types must stay within that range.
        return itemListPhotos.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder mViewHolder;
        // Views are found only when a row is first inflated. Title and icon are set on every
        // call, so a recycled convertView shows its new position.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            switch (this.getItemViewType(position)) {
                case ItemListPhoto.TYPE_ITEM:
                    convertView = mInflater.inflate(R.layout.item_choose_image_option, null);
                    mViewHolder.title = (TextView) convertView.findViewById(R.id.title);
                    mViewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
                    break;

                // A divider row has no views to find, so its holder stays empty but is still set
                // as the tag.
                case ItemListPhoto.TYPE_SEPARATOR:
                    convertView = mInflater.inflate(R.layout.item_choose_image_divider, null);

                {
                    break;
                }
                // An unknown type leaves convertView null, so the setTag call below would throw
                // NullPointerException.
                default:
                    break;
            }
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Divider rows are skipped here because their holder fields are null.
        if (this.getItemViewType(position) == ItemListPhoto.TYPE_ITEM) {
            mViewHolder.title.setText(itemListPhotos.get(position).getTitle());
            mViewHolder.icon.setImageResource(itemListPhotos.get(position).getImage());
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    class ViewHolder {
        TextView title;
        ImageView icon;
    }

}
