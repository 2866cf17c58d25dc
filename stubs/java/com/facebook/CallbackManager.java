// Stand-in for the Facebook SDK's CallbackManager (a sign-in service that can't be had here).
// The LoginManager stand-in delivers its result without starting an activity, so
// onActivityResult has nothing to handle and returns false.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
