package com.telletec.telletec.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.telletec.telletec.R;

/**
 * The panel shown when a search or filter matched nothing.
 */
public class NoResultView extends MessagePanelView {

    public NoResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvMessage.setText(R.string.widget_no_result);
    }
}
