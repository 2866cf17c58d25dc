/*
 * Stores the current data object for one mode and answers the adapter's queries from it: the row
 * count with one footer slot, whether a position is the footer, the strings for a row, and the id
 * behind a clicked row. The mode fixed in the constructor picks which data object each query
 * reads; an unknown mode gives a count of zero and reports the footer type for any position. Each
 * addData or addDataStory call replaces the stored reference instead of merging, so the adapter's
 * notify calls must match the list as it is held here. The base lifecycle hooks do nothing.
 */
package com.telletec.telletec.activity.topinformation.adapter;

import com.telletec.telletec.activity.storytellingdetail.model.StorytellingDetail;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.List;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;

public class TopInfoRecyclerAdapterPresenterImpl implements ITopInfoRecyclerAdapter.Presenter {
    /**
     * Receives openDetailActivity calls when a row is clicked.
     */
    ITopInfoRecyclerAdapter.View view;
    Recommend recommend;
    StoryTellingFeed storyTellingFeed;
    /**
     * Same value as the adapter's mode; 1 reads the Recommend data, 2 reads the StoryTellingFeed
     * data.
     */
    private int mode;
    private static int MODE_TOP_INFO = 1;
    private static int MODE_TOP_STORY = 2;

    public TopInfoRecyclerAdapterPresenterImpl(ITopInfoRecyclerAdapter.View view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void viewOnCreate() {

    }

    @Override
    public void viewOnStart() {

    }

    @Override
    public void viewOnCreateView() {

    }

    @Override
    public void viewOnResume() {

    }

    @Override
    public void viewOnPause() {

    }

    @Override
    public void viewOnStop() {

    }

    @Override
    public void viewOnDestroy() {

    }

    /**
     * Overwrites any earlier Recommend, so a caller adding a page must pass the already merged
     * object.
     */
    public void addData(Recommend recommend) {
        this.recommend = recommend;
    }

    public void addDataStory(StoryTellingFeed storyTellingFeed) {
        this.storyTellingFeed = storyTellingFeed;
    }

    /**
     * Example: with 4 stored entries, positions 0 to 3 give false and position 4, the footer slot,
     * gives true.
     */
    public boolean isItemLoading(int position) {
        boolean check = false;
        if (mode == MODE_TOP_INFO) {
            if (position >= recommend.getList().size()) {
                //loading
                check = true;
            }
        } else if (mode == MODE_TOP_STORY) {
            if (position >= storyTellingFeed.getList().size()) {
                check = true;
            }
        } else {
            check = true;
        }
        return check;

    }

    /**
     * Gives 1 exactly where isItemLoading gives true and 0 otherwise, so entry rows and the footer
     * never swap types.
     */
    public int getItemViewType(int position) {
        int type = 0;
        if (mode == MODE_TOP_INFO) {
            if (position >= recommend.getList().size()) {
                //loading
                type = 1;
            }

        } else if (mode == MODE_TOP_STORY) {
            if (position >= storyTellingFeed.getList().size()) {
                type = 1;
            }
        } else {
            type = 1;
        }
        return type;
    }

    /**
     * Stays 0 until data with a non-null list is set, so an adapter without data shows no footer
     * either; 4 entries give 5 rows.
     */
    public int getCount() {
        int count = 0;
        if (mode == MODE_TOP_INFO){
            if (recommend != null && recommend.getList() != null) {
                // one extra slot for the loading footer
                count = recommend.getList().size() + 1;
            }

        } else if (mode == MODE_TOP_STORY) {
            if (storyTellingFeed != null && storyTellingFeed.getList() != null) {
                count = storyTellingFeed.getList().size() + 1;
            }
        }
        return count;
    }

    /**
     * Both modes take the same call because getTopInfoId already picks the list by mode; only
     * entry rows have click listeners, so footer positions don't arrive here.
     */
    public void onItemClick(int position) {

        if (mode == MODE_TOP_INFO) {
            view.openDetailActivity(getTopInfoId(position));
        } else if (mode == MODE_TOP_STORY) {
            view.openDetailActivity(getTopInfoId(position));
        }

    }

    /**
     * Returns 0 when the data object or its list is not set, or when the mode is unknown.
     */
    public int getTopInfoId(int position) {
        int id = 0;
        if (mode == MODE_TOP_INFO) {
            if (recommend != null && recommend.getList() != null) {
                id = recommend.getList().get(position).getId();
            }

        } else if (mode == MODE_TOP_STORY) {
            if (storyTellingFeed != null && storyTellingFeed.getList() != null) {
                id = storyTellingFeed.getList().get(position).getId();
            }
        }
        return id;
    }


    /**
     * Information getters check only the Recommend object and return null when it is not set; the
     * position must be an entry index.
     */
    public String getInformationAddress(int position) {
        if (recommend != null) {
            return recommend.getList().get(position).getAddress();
        }
        return null;
    }

    public String getInformationCover(int position) {
        if (recommend != null) {
            return recommend.getList().get(position).getCover();
        }
        return null;
    }
    public String getInformationTitle(int position) {
        if (recommend != null) {
            return recommend.getList().get(position).getName();
        }
        return null;
    }
    public String getInformationIcon(int position) {
        if (recommend != null) {
            return recommend.getList().get(position).getIcon();
        }
        return null;
    }

    /**
     * Story getters follow the same rule; the description shown under the title comes from each
     * entry's overview field.
     */
    public String getStoryCover(int position) {
        if (storyTellingFeed != null) {
            return storyTellingFeed.getList().get(position).getCover();
        }
        return null;
    }

    public String getStoryTitle(int position) {
        if (storyTellingFeed != null) {
            return storyTellingFeed.getList().get(position).getName();
        }
        return null;
    }
    public String getStoryDescription(int position) {
        if (storyTellingFeed != null) {
            return storyTellingFeed.getList().get(position).getOverview();
        }
        return null;
    }
}
