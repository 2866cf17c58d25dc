/*
 * Holds the legs of a route from the direction library, together with string lists and a sparse
 * array of strings keyed by int. The getters hand out the live collections, so callers fill them
 * in place, while setLegList swaps in a whole new list.
 */
package com.telletec.telletec.activity.create.trip.model;

import android.util.SparseArray;

import com.akexorcist.googledirection.model.Leg;

import java.util.ArrayList;
import java.util.List;

public class DirectionLine {

  private List<Leg> legList = new ArrayList<>();
  private ArrayList<String> durationList = new ArrayList<>();
  private ArrayList<String> timeList = new ArrayList<>();
  private SparseArray<String> sparseList = new SparseArray<>();

  public ArrayList<String> getDurationList() {
    return durationList;
  }

  public List<Leg> getLegList() {
    return legList;
  }

  public SparseArray<String> getSparseList() {
    return sparseList;
  }

  public void setLegList(List<Leg> legList) {
    this.legList = legList;
  }
}
