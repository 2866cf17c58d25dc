/*
 * Gson model of a save response. It holds only the "success" flag, which stays null when the JSON
 * lacks it.
 */
package com.telletec.telletec.activity.create.pin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PinInformationSave
{
    @SerializedName("success")
    @Expose
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }
}
