/*
 * Shows a trip's route steps in a list with a total travel time line above it. newInstance packs
 * the model and the two duration lists into the arguments, init reads them back on every creation,
 * and initInstances builds the views from them. Only the model is also saved in instance state;
 * the lists come from the arguments alone.
 */
package com.telletec.telletec.activity.TripDetail.fragment.direction;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.TripDetail.fragment.direction.adapter.TripDetailDirectionAdapter;
import com.telletec.telletec.activity.TripDetail.model.TripDetailModel;
import com.telletec.telletec.base.BaseFragment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class DirectionFragment extends BaseFragment implements IDirection.View {

    private IDirection.Presenter mPresenter;
    private TripDetailDirectionAdapter adapter;
    private TripDetailModel mTripDetailModel;
    private ArrayList<String> mDurationList;
    private ArrayList<String> mTimeList;

    private RecyclerView recyclerView;
    private TextView tvTotalDuration;

    /**
     * The parameter only gives the loop count; the seconds are read from mTimeList, which is the
     * list passed in. Entries that are not numbers are skipped, and leftover seconds are dropped.
     */
    private String getTotalDurationString(ArrayList<String> durations) {
        if (durations == null) return "";
        int seconds = 0;
        for (int i = 0; i < durations.size(); i++) {
            try {
                seconds += Integer.parseInt(mTimeList.get(i));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Splits the total into whole days, the hours left and the minutes left: 90061 seconds
        // gives 1 day, 1 hour and 1 minute.
        long days = TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) - (days * 24);
        long minute = TimeUnit.SECONDS.toMinutes(seconds)
                - (TimeUnit.SECONDS.toHours(seconds) * 60);
        // A part equal to zero becomes an empty string, but the separating spaces stay.
        String daysString = days > 0 ? days + " " + getString(R.string.day) : "";
        String hoursString = hours > 0 ? hours + " " + getString(R.string.hours) : "";
        String minuteString = minute > 0 ? minute + " " + getString(R.string.minutes) : "";
        return getString(R.string.total_duration) + " " + daysString + " " + hoursString + " " + minuteString;
    }

    private void init(Bundle savedInstanceState) {
        mPresenter = new DirectionPresenterImpl(this);
        // newInstance always sets these keys, so a key can be present with a null value.
        if (getArguments().containsKey("TripDetailModel")) {
            mTripDetailModel = getArguments().getParcelable("TripDetailModel");
        }
        if (getArguments().containsKey("durationList")) {
            mDurationList = getArguments().getStringArrayList("durationList");
        }
        if (getArguments().containsKey("timeList")) {
            mTimeList = getArguments().getStringArrayList("timeList");
        }
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        tvTotalDuration = rootView.findViewById(R.id.tv_total_duration);
        // A null time list leaves the total duration text empty.
        tvTotalDuration.setText(getTotalDurationString(mTimeList));
        recyclerView = rootView.findViewById(R.id.rv_direction);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new TripDetailDirectionAdapter();
        adapter.setItems(mTripDetailModel);
        adapter.setDurationList(mDurationList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Duration and time lists may be null and are stored as such.
     */
    public static DirectionFragment newInstance(TripDetailModel model, ArrayList<String> durations, ArrayList<String> times) {
        DirectionFragment fragment = new DirectionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("TripDetailModel", model);
        bundle.putStringArrayList("durationList", durations);
        bundle.putStringArrayList("timeList", times);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        // Replaces the model that init read from the arguments with the saved one.
        mTripDetailModel = savedInstanceState.getParcelable("TripDetailModel");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // init must run first because it creates the presenter and reads the lists the views need.
        if (savedInstanceState != null) onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_direction, container, false);
        mPresenter.viewOnCreateView();
        initInstances(mainView, savedInstanceState);
        return mainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("TripDetailModel", mTripDetailModel);
    }
}
