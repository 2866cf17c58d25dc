package com.telletec.telletec.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.telletec.telletec.R;

/**
 * The "please log in" panel. The whole panel is the tap target: its "Log in" button only shows
 * the action and passes taps on to the panel's own click listener.
 */
public class RequireLoginView extends MessagePanelView {

    public RequireLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvMessage.setText(R.string.widget_require_login_message);
        addActionButton(R.string.widget_require_login_action);
        btnAction.setClickable(false);
        btnAction.setFocusable(false);
        btnAction.setDuplicateParentStateEnabled(true);
        setClickable(true);
    }
}
