/*
 * Supplies gallery pages to a ViewPager: each page inflates an image layout and loads the URL at
 * its index with Glide, showing a placeholder until the image arrives.
 */
package com.telletec.telletec.activity.informationdetail.adapter.header;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telletec.telletec.R;

import java.util.List;

public class ViewHolderHeaderItemAdapter extends PagerAdapter{

    private Context mContext;
    private ImageView ivImage;

    List<String> data;

    public ViewHolderHeaderItemAdapter(Context mContext){
        this.mContext = mContext;
    }

    public void addGalleryData(List<String> data){
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a view matches only its own
        // object.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Requires mContext to be an Activity, since the cast otherwise throws ClassCastException.
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_information_header , container , false);

        // The field is overwritten for every page built, so it refers only to the most recent one.
        ivImage = view.findViewById(R.id.ivImage);

        Glide.with(mContext)
                .load(data.get(position))
                .placeholder(R.drawable.no_pic)
                .into(ivImage);

        container.addView(view);
        return view;
    }
}
