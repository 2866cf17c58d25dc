/*
 * Gson model for a trip-creation response holding only its success flag; an absent field leaves
 * null.
 */
package com.telletec.telletec.activity.create.trip.adapter.overview.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateTrip {

  @SerializedName("success")
  @Expose
  private Boolean success;

  public Boolean getSuccess() {
    return success;
  }
}
