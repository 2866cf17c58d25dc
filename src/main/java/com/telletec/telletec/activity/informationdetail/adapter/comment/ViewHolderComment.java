/*
 * Row holder for a comment entry: it finds the WebView in the inflated row and exposes it as a
 * public field, keeping the given context alongside.
 */
package com.telletec.telletec.activity.informationdetail.adapter.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.telletec.telletec.R;

public class ViewHolderComment extends RecyclerView.ViewHolder {


    private Context mContext;
    public WebView webView;

    public ViewHolderComment(View itemView, Context mContext) {
        super(itemView);

        this.mContext = mContext;

        webView = (WebView)itemView.findViewById(R.id.webView);

    }
}
