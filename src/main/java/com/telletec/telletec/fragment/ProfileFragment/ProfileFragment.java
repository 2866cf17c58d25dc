/*
 * Shows a profile screen and acts as the View half of IProfileFragment. It binds its layout, wires
 * the toolbar menu, tabbed pager, two add buttons, login prompt and error retry, and forwards each
 * event to a presenter built in onCreate. The presenter calls back into the display, navigation
 * and dialog methods. Setup order matters: onCreate creates the presenter, and onCreateView binds
 * views before initial() uses them, then notifies the presenter. The last profile data is kept in
 * a field so that onSaveInstanceState and onViewStateRestored can replay it into the pager after
 * recreation.
 */
package com.telletec.telletec.fragment.ProfileFragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.MainScreen.IMain;
import com.telletec.telletec.activity.MainScreen.MainActivity;
import com.telletec.telletec.activity.create.pin.CreatePinActivity;
import com.telletec.telletec.activity.create.trip.CreateTripActivity;
import com.telletec.telletec.activity.settings.SettingsActivity;
import com.telletec.telletec.activity.tripinfo.TripInfoActivity;
import com.telletec.telletec.base.BaseFragment;
import com.telletec.telletec.fragment.ProfileFragment.adapter.ProfilePagerAdapter;
import com.telletec.telletec.fragment.ProfileFragment.model.MyProfileData;
import com.telletec.telletec.manager.analytic.GoogleAnalyticManager;
import com.telletec.telletec.model.MainAppModel;
import com.telletec.telletec.util.FontUtils;
import com.telletec.telletec.widget.CollapsingToolbar;
import com.telletec.telletec.widget.CommonErrorView;
import com.telletec.telletec.widget.CommonTextView;
import com.telletec.telletec.widget.CustomTypefaceSpan;
import com.telletec.telletec.widget.LoadingWidget;
import com.telletec.telletec.widget.RequireLoginView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, IProfileFragment.View {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar shareToolbar;
    private ProfilePagerAdapter mAdapter;
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbar mToolbar;
    private IProfileFragment.Presenter mPresenter;
    private LinearLayout mTitleContainer;
    private CommonTextView mTitle;
    private MainAppModel appModel;
    /**
     * Receives logout notifications. It is set from newInstance, then replaced in onAttach when
     * the host is a MainActivity.
     */
    private IMain.LoginCallback callback;
    private CircleImageView ivProfileImage;
    private CommonTextView tvName,tvSubName;
    private RequireLoginView requireLoginView;
    private FloatingActionButton fabAddTrip,fabAddPin;
    /**
     * Holds the last value given to addData. It is saved with the instance state and replayed into
     * the pager on restore.
     */
    MyProfileData data;
    private LoadingWidget loadingWidget;
    private CommonErrorView commonErrorView;

    /**
     * The model goes into the arguments bundle, which initial() reads back. The callback is only
     * assigned to a field, so a system-recreated fragment gets it again only through onAttach.
     */
    public static ProfileFragment newInstance(MainAppModel model, IMain.LoginCallback callback) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putParcelable("MainAppModel",model);
        fragment.setArguments(args);
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainActivity) {
            callback = ((MainActivity) activity).onRequestListener();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here so it exists before onCreateView and initial() call into
        // it.
        mPresenter = new ProfileFragmentPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile2, container, false);
        // Views must be bound first, because initial() uses nearly every field that initInflate
        // assigns.
        initInflate(view);
        initial();
        mPresenter.viewOnCreateView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.viewOnDestroy();
    }

    /**
     * Wires every listener, then asks the presenter for its data. The adapter is created before
     * setInitialData and loadProfileData, because addData writes into it.
     */
    private void initial(){
        if (getArguments().containsKey("MainAppModel")){
            mPresenter.setAppModel(getArguments().getParcelable("MainAppModel"));
        }
        mAppBarLayout.addOnOffsetChangedListener(this);
        shareToolbar.inflateMenu(R.menu.activity_main_menu);
        // Restyles each toolbar item, and each item of any submenu, with the bundled Athiti font
        // by wrapping its title in a span.
        for (int i = 0; i < shareToolbar.getMenu().size(); i++) {
            MenuItem mi = shareToolbar.getMenu().getItem(i);
            SubMenu subMenu = mi.getSubMenu();
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/athiti/Athiti-Regular.ttf");

            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFontToMenuItem(subMenuItem, typeface);
                }
            }
            applyFontToMenuItem(mi, typeface);
        }

        shareToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each item id maps to one presenter call; menu, settings and logout also record
                // an analytics event first. Returning true marks every click as handled, even ids
                // outside the switch.
                switch (item.getItemId()) {

                    case R.id.main_menu_bottom_sheet_info:
                        mPresenter.onInfoMenuClicked();
                        break;
                    case R.id.main_menu_bottom_sheet_settings:
                        GoogleAnalyticManager.SettingsClicked();
                        mPresenter.onMenuSettingsClick();
                        break;
                    case R.id.main_menu_bottom_sheet_logout:
                        GoogleAnalyticManager.facebookLogoutClicked();
                        mPresenter.onMenuLogoutClick();
                        break;
                }
                return true;
            }
        });

        // With duration 0 and fill-after, the collapsed title is transparent from the start and
        // stays that way until the presenter fades it in.
        startAlphaAnimation(mTitle, 0, View.INVISIBLE);


        requireLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onRequireLogin();
            }
        });



        // The adapter receives the model the presenter holds, which setAppModel has just filled
        // from the arguments.
        mAdapter = new ProfilePagerAdapter(getChildFragmentManager(), getContext(),mPresenter.getModel());
        // With autoRefresh true, the TabLayout watches the pager for adapter changes, so assigning
        // the adapter on the next line still builds the tabs.
        tabLayout.setupWithViewPager(viewPager, true);
        viewPager.setAdapter(mAdapter);
        // The pager opens on page 0, where only the add-trip button belongs. ViewPager does not
        // report the initial page through onPageSelected, so the pin button is hidden here.
        fabAddPin.hide();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 records a trip page view and shows only add-trip; page 1 records a pin
                // page view and shows only add-pin. Any other position hides both buttons.
                switch (position){
                    case 0:
                        GoogleAnalyticManager.HitMyTripPageView();
                        fabAddTrip.show();
                        fabAddPin.hide();
                        break;
                    case 1:
                        GoogleAnalyticManager.HitMyPinPageView();
                        fabAddTrip.hide();
                        fabAddPin.show();
                        break;
                    default:
                        fabAddTrip.hide();
                        fabAddPin.hide();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        fabAddPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onFABAddPinClick();
            }
        });

        fabAddTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onFABAddTripClick();
            }
        });
        // The presenter fills initial values before the load that may end in addData,
        // showErrorView or the loading widget.
        mPresenter.setInitialData();
        mPresenter.loadProfileData();

        // The error view's retry runs the same load as the first one.
        commonErrorView.setErrorClicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadProfileData();
            }
        });
    }

    private void initInflate(View view){
        tvName = (CommonTextView) view.findViewById(R.id.tvName);
        tvSubName = (CommonTextView) view.findViewById(R.id.ivSubName);
        ivProfileImage = (CircleImageView) view.findViewById(R.id.ivProfileImage);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        shareToolbar = (Toolbar) view.findViewById(R.id.shareToolbar);
        mToolbar = (CollapsingToolbar) view.findViewById(R.id.mToolbar);
        mTitle = (CommonTextView) view.findViewById(R.id.mTitle);
        mTitleContainer = (LinearLayout) view.findViewById(R.id.mTitleContainer);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.mAppBarLayout);
        requireLoginView = (RequireLoginView) view.findViewById(R.id.requireLoginView);
        fabAddTrip = (FloatingActionButton) view.findViewById(R.id.fabAddTrip);
        fabAddPin = (FloatingActionButton) view.findViewById(R.id.fabAddPin);
        loadingWidget = (LoadingWidget) view.findViewById(R.id.loadingWidget);
        commonErrorView = (CommonErrorView) view.findViewById(R.id.commonErrorView);
    }

    /**
     * Runs after onCreateView, so mAdapter already exists when restored data is pushed through
     * addData.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The bundle is null on a first creation, so nothing is restored then.
        if (savedInstanceState!=null){
            appModel = savedInstanceState.getParcelable("AppModel");
            data = savedInstanceState.getParcelable("MyProfileData");
            if (data!=null){
                addData(data);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both are written as they stand; a null value is stored and later read back as null,
        // which the restore path skips.
        outState.putParcelable("MyProfileData",data);
        outState.putParcelable("AppModel",appModel);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Converts the app bar's negative pixel offset into a collapse fraction. For example, a
        // range of 300 with an offset of -150 gives 0.5. A range of 0 makes the float division
        // produce NaN instead of throwing.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        mPresenter.onAppBarOffsetChanged(percentage);
    }

    private static void startAlphaAnimation(View v, long duration, int visibility) {
        // VISIBLE fades from alpha 0 to 1; INVISIBLE or any other value fades from 1 to 0.
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(duration);
        // Fill-after keeps the final alpha once the animation ends. Only the drawn alpha changes;
        // the view's visibility property is never set.
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    private void applyFontToMenuItem(MenuItem mi, Typeface font) {
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // The span covers the whole title, and its inclusive flags extend it to any text later
        // inserted at either end.
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    @Override
    public void setSubName(String subName) {
        tvSubName.setText(subName);
    }

    @Override
    public void setName(String name) {
        tvName.setText(name);
        // The same name fills both the expanded header and the collapsed toolbar title.
        mTitle.setText(name);
    }

    @Override
    public void showRequireLoginView() {
        requireLoginView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRequireLoginView() {
        requireLoginView.setVisibility(View.GONE);
    }

    @Override
    public void startAlphaAnimationOnTitle(int duration, boolean visible) {
        startAlphaAnimation(mTitle,duration,visible?View.VISIBLE:View.INVISIBLE);
    }

    @Override
    public void startAlphaAnimationOnContainer(int duration, boolean visible) {
        startAlphaAnimation(mTitleContainer,duration,visible?View.VISIBLE:View.INVISIBLE);
    }

    @Override
    public void loadProfileImage(Uri uri) {
        // Loads into the circular avatar view without Glide's transition animation.
        Glide.with(this).load(uri).dontAnimate().into(ivProfileImage);
    }

    @Override
    public void openAddTripActivity() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("MainAppModel",mPresenter.getModel());
        Intent intent = new Intent ( getActivity() , CreateTripActivity.class);
        intent.putExtras(bundle);
        GoogleAnalyticManager.CreateTripClicked();
        // Request code 103 is matched in onActivityResult to reload the profile after a trip is
        // created.
        startActivityForResult(intent,103);
        getActivity().overridePendingTransition(R.anim.anim_slide_in_left
                , R.anim.anim_slide_no_change);
    }

    @Override
    public void openAddPinActivity() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("MainAppModel",mPresenter.getModel());
        Intent intent = new Intent( getActivity(), CreatePinActivity.class);
        intent.putExtras(bundle);
        GoogleAnalyticManager.CreatePinClicked();
        // Request code 105 is matched in onActivityResult to reload the profile after a pin is
        // created.
        startActivityForResult(intent,105);
        getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_no_change);
    }

    @Override
    public void openTripInfoActivity() {
        Intent intent = new Intent( getActivity(), TripInfoActivity.class);
        startActivity(intent);
    }

    @Override
    public void openSettingsActivity() {
        Intent intent = new Intent(getActivity(),SettingsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLogout() {
        // Delegates to the login callback assigned by newInstance or onAttach.
        callback.onLogout();
    }

    @Override
    public void openLoginUI() {
        ((MainActivity)getActivity()).openLoginUI(2);
    }

    @Override
    public Context getViewContext() {
        // getContext returns null while the fragment is not attached to a host.
        return getContext();
    }

    @Override
    public void showConfirmLogout() {
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/athiti/Athiti-Regular.ttf");
        // The dialog is built by hand rather than through builder setters, so the title can carry
        // the custom font via FontUtils.
        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.setTitle(FontUtils.typeface(font, getString(R.string.headline_disconnect_facebook)));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed first; only the positive button asks the
                        // presenter to carry out the logout.
                        mPresenter.onConfirmLogoutClick();
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.caption_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // AlertDialog creates its buttons on show, so getButton is called only after this line.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(font);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(font);

    }

    @Override
    public void addData(MyProfileData data) {
        // Stores the data for instance-state saving, hands it to the adapter, refreshes the pages,
        // then re-applies the tab font.
        this.data = data;
        mAdapter.addData(data);
        mAdapter.notifyDataSetChanged();
        viewPager.invalidate();
        // Refreshing the adapter lets the TabLayout rebuild its tab views, which lose the custom
        // font, so it is applied again after every update.
        changeTabsFont();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both create screens trigger the same reload on RESULT_OK; cancelled results change
        // nothing.
        if (requestCode==103 && resultCode == Activity.RESULT_OK){
            mPresenter.loadProfileData();
        }
        if (requestCode==105 && resultCode == Activity.RESULT_OK){
            mPresenter.loadProfileData();
        }
    }

    private void changeTabsFont() {

        // Treats the TabLayout's first child as the row of tab views. It sets the Athiti font on
        // every TextView found directly inside each tab.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Typeface f =  Typeface.createFromAsset(getActivity().getAssets(), "fonts/athiti/Athiti-Regular.ttf");
                    ((TextView) tabViewChild).setTypeface(f);
                }
            }
        }
    }

    /**
     * Called by newInstance before the fragment is attached.
     */
    public void setCallback(IMain.LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void showLoadingWidget() {
        loadingWidget.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingWidget() {
        loadingWidget.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView() {
        commonErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorView() {
        commonErrorView.setVisibility(View.GONE);
    }
}
