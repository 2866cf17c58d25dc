// Stand-in for the Facebook SDK's ShareDialog (a sharing service that can't be had here). The
// app only constructs it (it shares through the system chooser), so it does nothing.
package com.facebook.share.widget;

import android.app.Activity;

public class ShareDialog {

    public ShareDialog(Activity activity) {
    }
}
