/*
 * Launches another Activity through a builder: the caller sets the source Activity and target
 * class, and can add a Bundle of extras, an enter/exit animation pair and a flag to finish the
 * source. Calling Builder.startActivity builds an ActivityIntent, and its constructor fires the
 * launch straight away. The returned object has no further use after that.
 */
package com.telletec.telletec.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telletec.telletec.R;

public class ActivityIntent {
    private Bundle bundle;
    private Activity activity;
    private Class activityClass;
    private int enterAnim, exitAnim;
    private boolean isFinish = false;

    /**
     * Copies every builder value, then launches at once, so building an ActivityIntent and
     * starting the Activity are the same step.
     */
    private ActivityIntent(Builder builder) {
        activity = builder.activity;
        activityClass = builder.activityClass;
        enterAnim = builder.enterAnim;
        exitAnim = builder.exitAnim;
        isFinish = builder.isFinish;
        bundle = builder.bundle;
        startActivity();
    }

    /**
     * The order matters: overridePendingTransition takes effect only when called right after
     * startActivity, and finish comes last so the source closes only once the launch has been
     * requested.
     */
    private void startActivity() {
        Intent intent = new Intent(activity, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
        if (isFinish) {
            activity.finish();
        }
    }

    public static class Builder {
        private final Activity activity;
        private final Class activityClass;
        /**
         * If setAnimTransitionRes is never called, the new screen slides in from the right and the
         * old one fades out.
         */
        private int enterAnim = R.anim.slide_in_right;
        private int exitAnim = R.anim.fade_out;
        private boolean isFinish = false;
        private Bundle bundle;

        public Builder(Activity activity, Class activityClass) {
            this.activity = activity;
            this.activityClass = activityClass;
        }

        public Builder putBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public Builder setAnimTransitionRes(int enter, int exit) {
            this.enterAnim = enter;
            this.exitAnim = exit;
            return this;
        }

        public Builder setFinish(boolean finish) {
            this.isFinish = finish;
            return this;
        }

        /**
         * Each call builds a new ActivityIntent, so calling it twice on one builder launches the
         * target twice.
         */
        public ActivityIntent startActivity() {
            return new ActivityIntent(this);
        }
    }
}
