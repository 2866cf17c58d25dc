package com.telletec.telletec.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.telletec.telletec.R;

/**
 * The panel shown when a request returned nothing to show.
 */
public class NoDataAvailableView extends MessagePanelView {

    public NoDataAvailableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvMessage.setText(R.string.widget_no_data_available);
    }
}
