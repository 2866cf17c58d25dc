package com.telletec.telletec.constant;

import com.telletec.telletec.manager.ConfigPreferences;

/**
 * The signed-in user: the API token and e-mail saved in ConfigPreferences. Logged in means a
 * token is saved.
 */
public class User {

    private User() {
    }

    /**
     * Called by the login screen once the server returned the token.
     */
    public static void login(String token, String email) {
        ConfigPreferences.getInstance().saveToken(token);
        ConfigPreferences.getInstance().saveEmail(email);
    }

    /**
     * Null when logged out.
     */
    public static String getTOKEN() {
        return ConfigPreferences.getInstance().loadToken();
    }

    /**
     * Null when logged out or when no e-mail was given at log-in.
     */
    public static String getEMAIL() {
        return ConfigPreferences.getInstance().loadEmail();
    }

    public static boolean isLogin() {
        return getTOKEN() != null;
    }

    public static void logout() {
        ConfigPreferences.getInstance().clearToken();
        ConfigPreferences.getInstance().clearEmail();
    }
}
