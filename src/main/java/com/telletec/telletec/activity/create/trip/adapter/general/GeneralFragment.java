/*
 * Fragment page where the trip title, description and additional cost are edited. It keeps no trip
 * data itself but reads and writes it through the host activity's presenter. onCreateView inflates
 * the layout and looks up the fields, then fills them from that presenter and attaches listeners
 * that push each field back when it loses focus. The order matters: initial uses the fields that
 * initInflate finds, and the page presenter built in onCreate must exist before onCreateView calls
 * it. Tapping the page background hides the soft keyboard.
 */
package com.telletec.telletec.activity.create.trip.adapter.general;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telletec.telletec.R;
import com.telletec.telletec.activity.create.trip.CreateTripActivity;
import com.telletec.telletec.activity.create.trip.ICreateTrip;
import com.telletec.telletec.base.BaseFragment;
import com.telletec.telletec.model.MainAppModel;

public class GeneralFragment extends BaseFragment implements IGeneralFragment.View {

    Typeface font;
    private LinearLayout linearLayout;
    private EditText edtTitle, edtDescription, edtAdditionalCost;
    private IGeneralFragment.Presenter mPresenter;
    /**
     * Static, so all instances share the presenter from the last newInstance call. initial sets it
     * again from the host activity, since a page the system restores skips newInstance.
     */
    private static ICreateTrip.Presenter createTripActivityPresenter;

    private void initInflate(View view) {
        linearLayout = (LinearLayout) view.findViewById(R.id.content);
        edtTitle = (EditText) view.findViewById(R.id.edtTripTitle);
        edtDescription = (EditText) view.findViewById(R.id.edtDescription);
        edtAdditionalCost = (EditText) view.findViewById(R.id.edtAdditionalCost);
    }

    /**
     * Requires the host to be a CreateTripActivity; any other activity makes the cast throw
     * ClassCastException.
     */
    private void initial() {
        createTripActivityPresenter = ((CreateTripActivity) getActivity()).getPresenter();
        font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/athiti/Athiti-Regular.ttf");
        // When no additional cost is stored, the field is prefilled with the text form of the trip
        // cost instead, and the hint "0" shows if the user clears it.
        if (createTripActivityPresenter.getAddAdditionalCost() == 0.0) {
            edtAdditionalCost.setHint("0");
            edtAdditionalCost.setText(createTripActivityPresenter.getTripCost() + "");
        } else
            edtAdditionalCost.setText(createTripActivityPresenter.getAddAdditionalCost() + "");
        edtTitle.setTypeface(font);
        edtTitle.setText(createTripActivityPresenter.getTripName());
        edtTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The title is trimmed before saving, while the description below is saved
                    // exactly as typed.
                    String title = edtTitle.getText().toString().trim();
                    createTripActivityPresenter.setupTripName(title);
                }
            }
        });
        edtDescription.setTypeface(font);
        edtDescription.setText(createTripActivityPresenter.getTripDescription());
        edtDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String description = edtDescription.getText().toString();
                    createTripActivityPresenter.setupTripDescription(description);
                }
            }
        });
        edtAdditionalCost.setTypeface(font);
        edtAdditionalCost.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        // Any text that does not parse, including an empty field, stores 0.0; for
                        // example "12.5" stores 12.5 and "abc" stores 0.0.
                        double addCost = Double.parseDouble(edtAdditionalCost.getText().toString());
                        createTripActivityPresenter.addAdditionalCost(addCost);
                    } catch (Exception e) {
                        createTripActivityPresenter.addAdditionalCost(0.0);
                    }
                }
            }
        });

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the background layout's window token, so the keyboard closes whichever
                // field currently has it.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(linearLayout.getWindowToken(), 0);
            }
        });

    }

    /**
     * Stores the presenter in the static field and puts the model in the arguments bundle under
     * the key "MainAppModel".
     */
    public static GeneralFragment newInstance(MainAppModel mModel, ICreateTrip.Presenter presenter) {
        GeneralFragment mFragment = new GeneralFragment();
        Bundle mBundle = new Bundle();
        createTripActivityPresenter = presenter;
        mBundle.putParcelable("MainAppModel", mModel);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, because onCreateView calls viewOnCreateView on it.
        mPresenter = new GeneralFragmentPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_trip_general, container, false);
        initInflate(view);
        initial();
        mPresenter.viewOnCreateView();
        return view;
    }
}
