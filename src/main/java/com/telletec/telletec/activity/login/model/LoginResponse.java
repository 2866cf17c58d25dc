package com.telletec.telletec.activity.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/user/facebooklogin: whether the sign-in was accepted, the app's own token for the
 * user, and the user's email and name. Gson leaves a missing key null.
 */
public class LoginResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * May return null; compare with Boolean.TRUE rather than unboxing.
     */
    public Boolean getSuccess() {
        return success;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }
}
