/*
 * Gson-mapped reply whose "success" flag is left null if the field is missing.
 */
package com.telletec.telletec.fragment.ProfileFragment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Success {

    @SerializedName("success")
    @Expose
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }
}
