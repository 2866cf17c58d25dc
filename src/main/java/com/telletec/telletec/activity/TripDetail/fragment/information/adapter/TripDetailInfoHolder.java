/*
 * Holds the views of the single trip information row and owns the nested places list. The
 * constructor finds every view once and gives the places RecyclerView a vertical layout with
 * nested scrolling off, so it expands inside the outer list. The info adapter calls
 * updatePlacesItem on each bind of the row.
 */
package com.telletec.telletec.activity.TripDetail.fragment.information.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.chooseplace.model.SearchPlace;

import java.util.ArrayList;

public class TripDetailInfoHolder extends RecyclerView.ViewHolder{
    public TextView tvTitle;
    public TextView tvDesc;
    public Button btReadMore;
    public TextView tvExpensesTitle;
    public TextView tvExpensesNum;
    public TextView tvPeopleTitle;
    public TextView tvPeopleNum;
    public TextView tvPlacesTitle;
    public RecyclerView rvTripDetailInfoItem;
    public TripDetailInfoItemAdapter adapter;

    public TripDetailInfoHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        btReadMore = (Button) itemView.findViewById(R.id.bt_read_more);
        tvExpensesTitle = (TextView) itemView.findViewById(R.id.tv_expenses_title);
        tvExpensesNum = (TextView) itemView.findViewById(R.id.tv_expenses_num);
        tvPeopleTitle = (TextView) itemView.findViewById(R.id.tv_people_title);
        tvPeopleNum = (TextView) itemView.findViewById(R.id.tv_people_num);
        tvPlacesTitle = (TextView) itemView.findViewById(R.id.tv_places_title);
        rvTripDetailInfoItem = (RecyclerView) itemView.findViewById(R.id.rv_trip_detail_info_item);
        rvTripDetailInfoItem.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        rvTripDetailInfoItem.setNestedScrollingEnabled(false);
    }

    /**
     * The first call builds the places adapter around the given list. Later calls only notify the
     * existing adapter and ignore the argument. Changes therefore appear only when they are made
     * to the same list object that was handed in first.
     */
    public void updatePlacesItem(ArrayList<SearchPlace> places) {
        if (adapter == null) {
            adapter = new TripDetailInfoItemAdapter();
            adapter.setItems(places);
            rvTripDetailInfoItem.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }
}
