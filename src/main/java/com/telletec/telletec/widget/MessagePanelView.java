package com.telletec.telletec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * A centred column with a message and, for the error panels, a button below it. Built in code so
 * the panels need no layout file; the subclasses give the texts.
 */
abstract class MessagePanelView extends LinearLayout {

    protected CommonTextView tvMessage;

    protected Button btnAction;

    MessagePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);

        tvMessage = new CommonTextView(context);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(tvMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds the button under the message; it does nothing until a listener is set on it.
     */
    protected void addActionButton(int textRes) {
        btnAction = new Button(getContext());
        btnAction.setText(textRes);
        btnAction.setAllCaps(false);
        // Built in code, so Calligraphy does not reach it: give it the app font here.
        btnAction.setTypeface(TypefaceUtils.load(getContext().getAssets(), CommonTextView.FONT_PATH));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(12);
        addView(btnAction, params);
    }

    protected void setActionClicked(View.OnClickListener listener) {
        if (btnAction != null) btnAction.setOnClickListener(listener);
    }

    protected int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
