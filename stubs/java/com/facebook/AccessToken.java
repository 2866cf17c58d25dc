// Stand-in for the Facebook SDK's AccessToken (a sign-in service that can't be had here): the
// token of the one local account, set by the LoginManager stand-in and cleared by logOut.
package com.facebook;

public final class AccessToken {

    private static AccessToken sCurrent;

    private final String mToken;

    public AccessToken(String token, String userId) {
        mToken = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        sCurrent = accessToken;
    }

    public String getToken() {
        return mToken;
    }
}
