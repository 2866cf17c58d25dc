/*
 * Row holder for the overview card that looks up its six text views once, at creation, so binding
 * only sets text. The fields are public because the adapter writes to them directly. Each cast
 * requires the matching id in overview_trip_recycler_item to be a CommonTextView.
 */
package com.telletec.telletec.activity.create.trip.adapter.overview.adapter.content;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telletec.telletec.R;
import com.telletec.telletec.widget.CommonTextView;

public class ViewHolderViewTypeOverviewContent extends RecyclerView.ViewHolder {
  public CommonTextView tvTitle;
  public CommonTextView tvTitleExpense;
  public CommonTextView tvExpense;
  public CommonTextView tvTitleLocation;
  public CommonTextView tvLocation;
  public CommonTextView tvDescription;
  public Context mContext;

  public ViewHolderViewTypeOverviewContent(View viewInflate, Context mContext) {
    super(viewInflate);
    // Stored for callers; this class never reads it.
    this.mContext = mContext;
    tvTitle = (CommonTextView) viewInflate.findViewById(R.id.tvTitle);
    tvTitleExpense = (CommonTextView) viewInflate.findViewById(R.id.tvTitleExpense);
    tvExpense = (CommonTextView) viewInflate.findViewById(R.id.tvExpense);
    tvTitleLocation = (CommonTextView) viewInflate.findViewById(R.id.tvTitleLocation);
    tvLocation = (CommonTextView) viewInflate.findViewById(R.id.tvLocation);
    tvDescription = (CommonTextView) viewInflate.findViewById(R.id.tvDescription);
  }
}
