/*
 * Sends Google Analytics hits. The Hit...PageView methods set a screen name on the tracker and
 * send a screen view. The other methods send one event each, with a category, an action and
 * sometimes a label. Every event method first sets the static currentCategory through
 * setCurrentCategory and then reads it into the event, so the category always comes from that same
 * call. Two web view methods send to getWebTracker(), and all other methods send to getTracker().
 */
package com.telletec.telletec.manager.analytic;

import com.google.android.gms.analytics.HitBuilders;
import com.telletec.telletec.MainApplication;

public class GoogleAnalyticManager {

    /**
     * Shared state read by every event method right after it calls setCurrentCategory. It begins
     * as "Main Screen", matching index 0.
     */
    private static String currentCategory = "Main Screen";


    /**
     * Maps a fixed index to a category name. For example, 2 gives "Trip" and 8 gives
     * "StoryTelling". Any index outside 0 to 8, such as -1 or 9, gives "Unknown". The names are
     * the literal category strings that events carry, so editing one changes how later hits are
     * grouped.
     */
    public static void setCurrentCategory(int index) {
        switch (index) {
            case 0:
                currentCategory = "Main Screen";
                break;
            case 1:
                currentCategory = "Search Screen";
                break;

            case 2:
                currentCategory = "Trip";
                break;

            case 3:
                currentCategory = "Pin";
                break;

            case 4:
                currentCategory = "Filter";
                break;

            case 5:
                currentCategory = "Facebook";
                break;

            case 6:
                currentCategory = "Settings";
                break;

            case 7:
                currentCategory = "Information";
                break;

            case 8:
                currentCategory = "StoryTelling";
                break;
            default:
                currentCategory = "Unknown";
                break;
        }
    }


    //Hit Pageview each Screen
    public static void HitHomePageView() {
        // The screen name is set on the tracker before the build, so the screen view sent on the
        // next line carries "Home Page".
        MainApplication.getTracker().setScreenName("Home Page");
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitFacebookLoginLandingPageView() {
        MainApplication.getTracker().setScreenName("Facebook Login Landing Page");
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitCreateMyPinPageView() {
        MainApplication.getTracker().setScreenName("Create My Pin Page");
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitCreateTripPageView() {
        MainApplication.getTracker().setScreenName("Create My Trip Page");
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitEventDetailPageView(int eventID) {
        // The id is joined into the screen name, so eventID 15 gives "Event Detail Page / EventID
        // : 15" and each id shows as its own screen.
        MainApplication.getTracker().setScreenName("Event Detail Page / EventID : " + eventID);
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitEventListPageView() {
        MainApplication.getTracker().setScreenName("EventList Page");
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitExplorePageView() {
        MainApplication.getTracker().setScreenName("Explore Page");
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitInfoDetailPageView(int infoID) {
        // For example, infoID 4 becomes the screen "Information Detail Page / InfoID : 4".
        MainApplication.getTracker().setScreenName("Information Detail Page / InfoID : " + infoID);
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitInfoListPageView() {
        MainApplication.getTracker().setScreenName("InfoList Page");
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitLanguagePageView() {
        MainApplication.getTracker().setScreenName("Language Page");
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitLaunchScreenPageView() {
        MainApplication.getTracker().setScreenName("Launch Screen Page");
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitMapViewPageView() {
        MainApplication.getTracker().setScreenName("Map View Page");
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitMyPinPageView() {
        MainApplication.getTracker().setScreenName("MyPin Page");
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitMyTripPageView() {
        MainApplication.getTracker().setScreenName("MyTrip Page");
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitProfilePageView() {
        MainApplication.getTracker().setScreenName("Profile Page");
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitPromotionDetailPageView(int storyTellingID) {
        // The id is labelled StoryTellingID in the name, so 9 gives "Promotion Detail Page /
        // StoryTellingID : 9".
        MainApplication.getTracker().setScreenName("Promotion Detail Page / StoryTellingID : " + storyTellingID);
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitPromotionListPageView() {
        MainApplication.getTracker().setScreenName("PromotionList Page");
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitSearchPageView() {
        MainApplication.getTracker().setScreenName("Search Page");
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitSettingsPageView() {
        MainApplication.getTracker().setScreenName("Settings Page");
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitStoryTellingDetailPageView(int storyID) {
        // For example, storyID 12 gives "Story Telling Detail Page / StoryTellingID : 12".
        MainApplication.getTracker().setScreenName("Story Telling Detail Page / StoryTellingID : " + storyID);
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitStoryTellingListPageView() {
        MainApplication.getTracker().setScreenName("StoryTellingList Page");
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitTripDetailPageView(int tripID) {
        // For example, tripID 7 gives "Trip Detail Page / TripID : 7".
        MainApplication.getTracker().setScreenName("Trip Detail Page / TripID : " + tripID);
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void HitTripPageView() {
        MainApplication.getTracker().setScreenName("Trip Page");
        MainApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    //Hit Button On Fragment
    public static void HomeFragmentClicked() {
        // Index 0 makes the category "Main Screen". This event has no label.
        setCurrentCategory(0);
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Home Fragment click").build());

    }

    public static void TripFragmentClicked() {
        // This also uses index 0, so the event is filed under "Main Screen" rather than "Trip".
        setCurrentCategory(0);
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Trip Fragment clicked").build());
    }

    //---------------- Category = Main Page
    public static void ChoosePlacesClicked(int selectedDistnctID) {
        setCurrentCategory(0);
        // Concatenating with "" turns the int into the label text, so id 3 is sent as the label
        // "3".
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Choose Place clicked").setLabel("" + selectedDistnctID).build());
    }

    public static void ExploreFragmentClicked() {
        setCurrentCategory(0);
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Explore Fragment click").build());
    }

    public static void ProfileFragmentClicked() {
        setCurrentCategory(0);
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Profile Fragment clicked").build());
    }

    public static void StoryListClicked() {
        setCurrentCategory(0);
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Story List clicked").build());
    }

    public static void PromotionListClicked() {
        setCurrentCategory(0);
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Promotion List clicked").build());
    }

    public static void EventListClicked() {
        setCurrentCategory(0);
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Event List clicked").build());
    }

    public static void InformationListClicked() {
        setCurrentCategory(0);
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Information List clicked").build());
    }

    public static void InformationDetailClicked(int informationID) {
        setCurrentCategory(0);
        // The id becomes the label, so information 21 is sent with the action "Information Detail
        // clicked" and the label "21".
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Information Detail clicked").setLabel("" + informationID).build());
    }

    public static void StoryTellingDetailClicked(int storyID) {
        setCurrentCategory(0);
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Story Telling clicked").setLabel("" + storyID).build());
    }

    public static void PromotionDetailClicked(int promotionID) {
        setCurrentCategory(0);
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Promotion Detail clicked").setLabel("" + promotionID).build());
    }

    public static void EventDetailClicked(int eventID) {
        setCurrentCategory(0);
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Event Detail clicked").setLabel("" + eventID).build());
    }

    //---------------- Category = Search Page
    public static void SearchClicked() {
        setCurrentCategory(1);
        // The label repeats the category, so both are "Search Screen".
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Search clicked").setLabel(currentCategory).build());
    }

    //---------------- Category = Trip
    public static void TripDetailClicked(int tripID) {
        setCurrentCategory(2);
        // Category "Trip" with the trip id as label. For example, tripID 5 gives the label "5".
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Trip Detailed clicked").setLabel("" + tripID).build());
    }

    public static void DownloadMapClicked(int tripID) {
        setCurrentCategory(2);
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Download Map clicked").setLabel("" + tripID).build());
    }

    public static void CreateTripClicked() {
        setCurrentCategory(2);
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Create Trip clicked").build());
    }

    public static void DeleteTripClicked(int tripID) {
        setCurrentCategory(2);
        // The label has a prefix, so tripID 5 gives "Delete : 5" rather than the bare "5" that
        // other trip events use.
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Delete Trip clicked").setLabel("Delete : " + tripID).build());
    }

    //---------------- Category = Pin
    public static void CreatePinClicked() {
        // Category "Pin". No label is sent.
        setCurrentCategory(3);
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Create Pin clicked").build());
    }

    //---------------- Category = Filter
    public static void FilteredClicked() {
        setCurrentCategory(4);
        // Category and label are both "Filter". Only the action tells this event apart from
        // SortedClicked.
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Filter clicked").setLabel(currentCategory).build());
    }

    public static void SortedClicked() {
        setCurrentCategory(4);
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Sort clicked").setLabel(currentCategory).build());
    }

    //---------------- Category = Facebook

    public static void facebookLoginClicked() {
        setCurrentCategory(5);
        // Category and label are both "Facebook". Only the action tells login and logout apart.
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Facebook Login clicked").setLabel(currentCategory).build());
    }

    public static void facebookLogoutClicked() {
        setCurrentCategory(5);
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Facebook Logout clicked").setLabel(currentCategory).build());
    }

    //---------------- Category = Settings

    public static void SettingsClicked() {
        setCurrentCategory(6);
        // Category and label are both "Settings".
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Setting clicked").setLabel(currentCategory).build());
    }

    public static void ChangeLanguageClicked() {
        setCurrentCategory(6);
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Change Language clicked").setLabel(currentCategory).build());
    }

    //_______________ Category = Information
    public static void WebViewInformationDetailClicked(int informationID) {
        setCurrentCategory(7);
        // Sent to the web tracker rather than the main one, under category "Information", with the
        // id as the label.
        MainApplication.getWebTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Information Detail View").setLabel("" + informationID).build());
    }

    //_______________ Category = Trip
    public static void WebViewTripDetailClicked(int tripID) {
        setCurrentCategory(2);
        // Also goes to the web tracker. It reuses index 2, so it shares the "Trip" category with
        // TripDetailClicked but has the action "Trip Detail View".
        MainApplication.getWebTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Trip Detail View").setLabel("" + tripID).build());
    }

    //_______________ Category = Main Screen
    public static void MapClicked() {
        setCurrentCategory(0);
        // Index 0 gives category "Main Screen", which is also sent as the label.
        MainApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory(currentCategory).setAction("Map clicked").setLabel(currentCategory).build());
    }
}
