/*
 * Holds one flat set of display strings that Gson fills from a JSON object, with each field bound
 * to the key in its SerializedName annotation. The object is Parcelable, so it can travel inside a
 * Parcel, for example nested in MainAppModel under the "ui" key. writeToParcel writes every String
 * field in one fixed sequence, and the Parcel constructor reads them back in that same sequence,
 * which is the only contract between the two. The platform rebuilds instances through CREATOR.
 * Only four fields have getters here.
 */
package com.telletec.telletec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LanguageAppModel implements Parcelable {

    @SerializedName("cancel")
    private String cancel;
    @SerializedName("delete")
    private String delete;
    @SerializedName("no_item")
    private String noItem;
    @SerializedName("language")
    private String language;
    @SerializedName("recommendations")
    private String recommendations;
    @SerializedName("information")
    private String information;
    @SerializedName("storytelling")
    private String storytelling;
    @SerializedName("create_your_trip")
    private String createYourTrip;
    @SerializedName("setting")
    private String setting;
    @SerializedName("overview")
    private String overview;
    @SerializedName("important_information")
    private String importantInformation;
    @SerializedName("call")
    private String call;
    @SerializedName("link")
    private String link;
    @SerializedName("get_direction")
    private String getDirection;
    @SerializedName("listen")
    private String listen;
    @SerializedName("pause")
    private String pause;
    @SerializedName("last_story")
    private String lastStory;
    @SerializedName("read_article")
    private String readArticle;
    @SerializedName("filter")
    private String filter;
    @SerializedName("sort")
    private String sort;
    @SerializedName("create_new_trip")
    private String createNewTrip;
    @SerializedName("your_trip")
    private String yourTrip;
    @SerializedName("add_destination")
    private String addDestination;
    @SerializedName("save_your_trip")
    private String saveYourTrip;
    @SerializedName("delete_trip")
    private String deleteTrip;
    @SerializedName("delete_success")
    private String deleteSuccess;
    @SerializedName("ok")
    private String ok;
    @SerializedName("direction")
    private String direction;
    @SerializedName("edit_trips")
    private String editTrips;
    @SerializedName("please_add_place")
    private String pleaseAddPlace;
    @SerializedName("name_your_trip")
    private String nameYourTrip;
    /**
     * The JSON key "please_fill_data" differs from the field name; Gson goes by the annotation, so
     * renaming the field has no effect on parsing.
     */
    @SerializedName("please_fill_data")
    private String pleaseEnterData;
    /**
     * Bound to "delete_trip_confirm", with the words in a different order from the field name.
     */
    @SerializedName("delete_trip_confirm")
    private String confirmDeleteTrip;
    @SerializedName("undo")
    private String undo;
    @SerializedName("error")
    private String error;
    @SerializedName("retry")
    private String retry;
    @SerializedName("content_try_again")
    private String contentTryAgain;
    @SerializedName("search")
    private String search;
    @SerializedName("save")
    private String save;
    @SerializedName("select_the_city_you_want")
    private String selectTheCityYouWant;
    @SerializedName("search_keyword")
    private String searchKeyword;
    @SerializedName("buffering")
    private String buffering;
    @SerializedName("playing")
    private String playing;
    /**
     * "new" is a reserved word in Java and cannot be a field name, so the annotation maps that key
     * onto this field.
     */
    @SerializedName("new")
    private String newX;

    @SerializedName("old")
    private String old;

    @SerializedName("near")
    private String near;
    @SerializedName("az")
    private String az;
    @SerializedName("za")
    private String za;
    @SerializedName("description")
    private String description;
    @SerializedName("places")
    private String places;

    @SerializedName("trip_saved")
    private String tripSaved;
    /**
     * Filled from the "select_travel_patterns" key, not from a key matching the field name.
     */
    @SerializedName("select_travel_patterns")
    private String titlePatternsTravel;
    @SerializedName("transit")
    private String transit;
    @SerializedName("driving")
    private String driving;
    @SerializedName("walk")
    private String walk;
    @SerializedName("all")
    private String all;
    @SerializedName("select_province")
    private String selectProvince;
    @SerializedName("trip_cost")
    private String tripCost;
    @SerializedName("views")
    private String views;

    /**
     * Rebuilds an instance by reading strings in exactly the order writeToParcel wrote them.
     * Parcel values carry no names, so any mismatch silently shifts data. For example, reading
     * delete before cancel would put the Delete text in cancel and the Cancel text in delete. A
     * string written as null reads back as null.
     */
    protected LanguageAppModel(Parcel in) {
        cancel = in.readString();
        delete = in.readString();
        noItem = in.readString();
        language = in.readString();
        recommendations = in.readString();
        information = in.readString();
        storytelling = in.readString();
        createYourTrip = in.readString();
        setting = in.readString();
        overview = in.readString();
        importantInformation = in.readString();
        call = in.readString();
        link = in.readString();
        getDirection = in.readString();
        listen = in.readString();
        pause = in.readString();
        lastStory = in.readString();
        readArticle = in.readString();
        filter = in.readString();
        sort = in.readString();
        createNewTrip = in.readString();
        yourTrip = in.readString();
        addDestination = in.readString();
        saveYourTrip = in.readString();
        deleteTrip = in.readString();
        deleteSuccess = in.readString();
        ok = in.readString();
        direction = in.readString();
        editTrips = in.readString();
        pleaseAddPlace = in.readString();
        nameYourTrip = in.readString();
        pleaseEnterData = in.readString();
        confirmDeleteTrip = in.readString();
        undo = in.readString();
        error = in.readString();
        retry = in.readString();
        contentTryAgain = in.readString();
        search = in.readString();
        save = in.readString();
        selectTheCityYouWant = in.readString();
        searchKeyword = in.readString();
        buffering = in.readString();
        playing = in.readString();
        newX = in.readString();
        old = in.readString();
        near = in.readString();
        az = in.readString();
        za = in.readString();
        description = in.readString();
        places = in.readString();
        tripSaved = in.readString();
        titlePatternsTravel = in.readString();
        transit = in.readString();
        driving = in.readString();
        walk = in.readString();
        all = in.readString();
        selectProvince = in.readString();
        tripCost = in.readString();
        // This is the last read, matching the last write in writeToParcel; a field added to one
        // method must be added at the same position in the other.
        views = in.readString();
    }

    /**
     * The platform calls this to turn parcel data back into a LanguageAppModel. createFromParcel
     * delegates to the protected constructor.
     */
    public static final Creator<LanguageAppModel> CREATOR = new Creator<LanguageAppModel>() {
        @Override
        public LanguageAppModel createFromParcel(Parcel in) {
            return new LanguageAppModel(in);
        }

        @Override
        public LanguageAppModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the platform fills it.
            return new LanguageAppModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors or other special objects, since every
        // field is a plain String.
        return 0;
    }

    /**
     * Returns null when the JSON had no "places" key, because Gson leaves fields for absent keys
     * unset.
     */
    public String getPlaces() {
        return places;
    }

    /**
     * Value of the "select_province" key, or null if that key was missing.
     */
    public String getSelectProvince() {
        return selectProvince;
    }

    public String getTripCost() {
        return tripCost;
    }

    public String getViews() {
        return views;
    }

    /**
     * Writes every field as a String in declaration order, which the Parcel constructor mirrors
     * one for one. The flags argument is not used, because strings need no write options.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cancel);
        dest.writeString(delete);
        dest.writeString(noItem);
        dest.writeString(language);
        dest.writeString(recommendations);
        dest.writeString(information);
        dest.writeString(storytelling);
        dest.writeString(createYourTrip);
        dest.writeString(setting);
        dest.writeString(overview);
        dest.writeString(importantInformation);
        dest.writeString(call);
        dest.writeString(link);
        dest.writeString(getDirection);
        dest.writeString(listen);
        dest.writeString(pause);
        dest.writeString(lastStory);
        dest.writeString(readArticle);
        dest.writeString(filter);
        dest.writeString(sort);
        dest.writeString(createNewTrip);
        dest.writeString(yourTrip);
        dest.writeString(addDestination);
        dest.writeString(saveYourTrip);
        dest.writeString(deleteTrip);
        dest.writeString(deleteSuccess);
        dest.writeString(ok);
        dest.writeString(direction);
        dest.writeString(editTrips);
        dest.writeString(pleaseAddPlace);
        dest.writeString(nameYourTrip);
        dest.writeString(pleaseEnterData);
        dest.writeString(confirmDeleteTrip);
        dest.writeString(undo);
        dest.writeString(error);
        dest.writeString(retry);
        dest.writeString(contentTryAgain);
        dest.writeString(search);
        dest.writeString(save);
        dest.writeString(selectTheCityYouWant);
        dest.writeString(searchKeyword);
        dest.writeString(buffering);
        dest.writeString(playing);
        dest.writeString(newX);
        dest.writeString(old);
        dest.writeString(near);
        dest.writeString(az);
        dest.writeString(za);
        dest.writeString(description);
        dest.writeString(places);
        dest.writeString(tripSaved);
        dest.writeString(titlePatternsTravel);
        dest.writeString(transit);
        dest.writeString(driving);
        dest.writeString(walk);
        dest.writeString(all);
        dest.writeString(selectProvince);
        dest.writeString(tripCost);
        // views is written last, so it must stay the last read in the constructor.
        dest.writeString(views);
    }
}
