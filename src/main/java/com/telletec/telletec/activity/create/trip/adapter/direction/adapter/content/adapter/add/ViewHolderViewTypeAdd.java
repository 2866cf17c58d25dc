/*
 * View holder for the add-type row of a RecyclerView. It keeps the given context and looks up the
 * content LinearLayout once, so binding code can reach that layout without further lookups.
 */
package com.telletec.telletec.activity.create.trip.adapter.direction.adapter.content.adapter.add;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.telletec.telletec.R;

public class ViewHolderViewTypeAdd extends RecyclerView.ViewHolder {

    public LinearLayout container;

    private Context mContext;

    public ViewHolderViewTypeAdd(View itemView, Context context) {
        super(itemView);
        this.mContext = context;

        container = (LinearLayout) itemView.findViewById(R.id.content);
    }
}
