/*
 * Holds the progress bar and loading text of a loading row, found once by id in the inflated view
 * so binding code can reach them directly.
 */
package com.telletec.telletec.fragment.TripFragment.adapter.loading;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.telletec.telletec.R;
import com.telletec.telletec.widget.CommonTextView;

public class ViewHolderLoading extends RecyclerView.ViewHolder {

    public ProgressBar progressBar;
    public CommonTextView loadingText;

    public ViewHolderLoading(View itemView, Context context) {
        super(itemView);
        // findViewById returns null when the row layout has no view with that id.
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        loadingText = (CommonTextView) itemView.findViewById(R.id.loadingText);
    }
}
