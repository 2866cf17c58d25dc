/*
 * Gson wrapper whose only field maps a "recommend" JSON array to Recommend objects; it declares no
 * constructor, getter or setter.
 */
package com.telletec.telletec.activity.storytellingdetail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;

import java.util.List;

public class StorytellingDetailData {

    @SerializedName("recommend")
    @Expose
    private List<Recommend> recommend = null;

}
