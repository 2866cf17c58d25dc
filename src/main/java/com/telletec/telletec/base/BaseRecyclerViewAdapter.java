package com.telletec.telletec.base;

import android.support.v7.widget.RecyclerView;

/**
 * Base of the app's lists that mix several row types, so the holders are plain ViewHolders.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
