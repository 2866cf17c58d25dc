// Stand-in for the Facebook SDK's LoginManager (a sign-in service that can't be had here). It
// signs in one local account ("Local Traveller", user id LOCAL_USER_ID) with no activity and no
// network: logInWithReadPermissions sets the current AccessToken (a fresh random token each time)
// and Profile, then posts onSuccess to the callback registered last, on the main looper.
// logOut clears both.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    public static final String LOCAL_USER_ID = "1000000000000001";
    public static final String LOCAL_USER_NAME = "Local Traveller";

    private static LoginManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FacebookCallback<LoginResult> mCallback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final AccessToken token = new AccessToken(UUID.randomUUID().toString(), LOCAL_USER_ID);
        final Profile profile = new Profile(activity, LOCAL_USER_ID, LOCAL_USER_NAME);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AccessToken.setCurrentAccessToken(token);
                Profile.setCurrentProfile(profile);
                if (mCallback != null) {
                    mCallback.onSuccess(new LoginResult(token));
                }
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
