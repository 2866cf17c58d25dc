package com.telletec.telletec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telletec.telletec.R;

/**
 * The panel shown when there is no network: a message and a retry button.
 */
public class NetworkNotAvailableView extends MessagePanelView {

    public NetworkNotAvailableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvMessage.setText(R.string.widget_network_not_available_message);
        addActionButton(R.string.widget_retry);
    }

    /**
     * Runs the listener when the retry button is tapped.
     */
    public void setErrorClicked(View.OnClickListener listener) {
        setActionClicked(listener);
    }
}
