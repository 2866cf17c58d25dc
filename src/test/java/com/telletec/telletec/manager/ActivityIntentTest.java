/*
 * Checks under Robolectric that ActivityIntent.Builder starts the target with the given bundle's
 * extras, sets the slide-in-right and fade-out transition, and finishes the calling activity when
 * setFinish(true) is set.
 */
package com.telletec.telletec.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telletec.telletec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityIntentTest {

    @Test
    public void startsTargetWithExtrasDefaultAnimationsAndFinish() {
        // setup() takes the activity through create, start and resume, so it can start another
        // screen and be finished.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putInt("id", 7);

        new ActivityIntent.Builder(activity, Activity.class).putBundle(bundle).setFinish(true).startActivity();

        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(7, started.getIntExtra("id", 0));
        // The builder was given no animations, so these two ids are the ones it applies by
        // default.
        assertEquals(R.anim.slide_in_right, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade_out, shadow.getPendingTransitionExitAnimationResourceId());
        assertTrue(activity.isFinishing());
    }
}
