/*
 * Retrofit declarations of the HTTP endpoints the app calls, each mapping a method to a relative
 * path resolved against the base URL of the Retrofit instance that builds it. Most paths embed the
 * language as a path segment. Listing and search calls page with take (t) and offset (o) query
 * values. Calls that act on a user's data pass the token as a query value, a form field or a
 * multipart part. Methods returning Call are run with execute or enqueue, while rx.Observable
 * methods need an RxJava call adapter on that Retrofit instance.
 */
package com.telletec.telletec.manager.http;

import com.telletec.telletec.activity.TripDetail.model.TripDetailModel;
import com.telletec.telletec.activity.chooseplace.model.SearchPlaces;
import com.telletec.telletec.activity.create.pin.model.PinInformationSave;
import com.telletec.telletec.activity.create.trip.adapter.overview.model.CreateTrip;
import com.telletec.telletec.activity.eventdetail.model.EventDetail;
import com.telletec.telletec.activity.informationdetail.model.InformationDetail;
import com.telletec.telletec.activity.informationdetail.model.InformationProduct;
import com.telletec.telletec.activity.login.model.LoginResponse;
import com.telletec.telletec.activity.promotiondetail.model.PromotionDetail;
import com.telletec.telletec.activity.storytellingdetail.model.StorytellingDetailData;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.informationAdapter.model.Recommend;
import com.telletec.telletec.fragment.ExplorerFragment.FeaturedFragment.adapter.storyTellingAdapter.model.StoryTellingFeed;
import com.telletec.telletec.fragment.HomeFragment.adapter.event.model.EventList;
import com.telletec.telletec.fragment.HomeFragment.adapter.promotion.model.PromotionList;
import com.telletec.telletec.fragment.ProfileFragment.model.Success;
import com.telletec.telletec.fragment.ProfileFragment.model.mypin.MyPins;
import com.telletec.telletec.fragment.ProfileFragment.model.mytrip.MyTrips;
import com.telletec.telletec.fragment.TripFragment.model.TripModel;
import com.telletec.telletec.model.DetailsModel;
import com.telletec.telletec.model.MainAppModel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    /**
     * Form-encoded POST, so the token travels in the request body rather than the URL.
     */
    @FormUrlEncoded
    @POST("api/user/facebooklogin")
    Call<LoginResponse> registerFacebookToken(@Field("token") String token); // facebook token

    /**
     * Multipart create: each text value must be wrapped as a RequestBody by the caller. The
     * unnamed image part is a MultipartBody.Part that carries its own form name and file name.
     */
    @Multipart
    @POST("api/pin") // add pin
    Call<PinInformationSave> saveMyPin(
            @Part("name") RequestBody name,
            @Part("desc") RequestBody desc,
            @Part("lat") RequestBody latitude,
            @Part("lng") RequestBody longitude,
            @Part("c") RequestBody category,
            @Part("s") RequestBody subCategory,
            @Part("p") RequestBody province,
            @Part("m") RequestBody amphur,
            @Part("token") RequestBody token,
            @Part MultipartBody.Part image
    );

    /**
     * Same endpoint and parts as the create call, but the id fills the path to target an existing
     * pin.
     */
    @Multipart
    @POST("api/pin/{id}")
    Call<PinInformationSave> saveMyPin( // edit pin
                                         @Path("id") int id, @Part("name") RequestBody name,
                                         @Part("desc") RequestBody desc,
                                         @Part("lat") RequestBody latitude,
                                         @Part("lng") RequestBody longitude,
                                         @Part("c") RequestBody category,
                                         @Part("s") RequestBody subCategory,
                                         @Part("p") RequestBody province,
                                         @Part("m") RequestBody amphur,
                                         @Part("token") RequestBody token,
                                         @Part MultipartBody.Part image
                                         );

    /**
     * Overload without an image part, for edits that send only the text values.
     */
    @Multipart
    @POST("api/pin/{id}") // edit pin
    Call<PinInformationSave> saveMyPin(@Path("id") int id,
                                       @Part("name") RequestBody name,
                                       @Part("desc") RequestBody desc,
                                       @Part("lat") RequestBody latitude,
                                       @Part("lng") RequestBody longitude,
                                       @Part("c") RequestBody category,
                                       @Part("s") RequestBody subCategory,
                                       @Part("p") RequestBody province,
                                       @Part("m") RequestBody amphur,
                                       @Part("token") RequestBody token
                                       );

    /**
     * Int filters are primitives and so are always sent. String values (q, a, token) are left out
     * of the URL when null, because Retrofit skips null query values.
     */
    @GET("api/{language}/searchplace")
    Call<SearchPlaces> loadDestination( // get place
            @Path("language") String language,
            @Query("q") String q, //query
            @Query("p") int p,//province
            @Query("t") int t,// take
            @Query("o") int o,//offset
            @Query("c") int c,//category
            @Query("s") int s,//subcategory
            @Query("a") String a, //sort
            @Query("m") int m, // amphur
            @Query("token") String token//token
    );

    /**
     * Same filter set as loadDestination, minus the token.
     */
    @GET("api/{language}/story")
    Call<StoryTellingFeed> loadStory( // get story
                                      @Path("language") String language,
                                      @Query("q") String q, //query
                                      @Query("p") int p,//province
                                      @Query("t") int t,// take
                                      @Query("o") int o,//offset
                                      @Query("c") int c,//category
                                      @Query("s") int s,//subcategory
                                      @Query("a") String a, //sort
                                      @Query("m") int m // amphur
    );

    /**
     * Take and offset are both always sent.
     */
    @GET("api/{language}/event")
    Call<EventList> loadEvent( // get event
            @Path("language") String language,
            @Query("t") int take, // take
            @Query("o") int offset // offset
    );

    /**
     * Paging example: loadPromotion(lang, 10, 20) requests api/{lang}/promotion?t=10&o=20.
     */
    @GET("api/{language}/promotion")
    Call<PromotionList> loadPromotion( // get promotion
                           @Path("language") String language,
                           @Query("t") int take, // take
                           @Query("o") int offset // offset
                           );

    /**
     * Returns an rx.Observable, so the request runs when it is subscribed to rather than through a
     * Call.
     */
    @GET("api/{language}/app") // get main app
    Observable<MainAppModel> loadMainApp(@Path("language") String language);

    /**
     * Unlike the other paged calls, the offset parameter comes before take here, so positional
     * call sites must follow this order.
     */
    @GET("api/{language}/index/trip")
    Call<TripModel> loadTripData( // get trip
                                  @Path("language") String language,
                                  @Query("token") String token, // string token
            @Query("o") int offset,//offset
            @Query("t") int t
            );

    /**
     * All values go as query parameters on a POST with no body. Null strings are dropped from the
     * URL.
     */
    @POST("api/trip")
    Call<CreateTrip> saveTripData( // create trip
                                        @Query("token") String token, // string token
                                        @Query("name") String name,
                                        @Query("description") String description,
                                        @Query("cost") String cost,
                                        @Query("places") String places,
                                        @Query("password") String password
                                        );

    /**
     * Same parameters as saveTripData, plus the trip id in the path.
     */
    @POST("api/trip/{id}")
    Call<CreateTrip> editTripData( // edit trip
                                   @Path("id") int id, // integer id
                                   @Query("token") String token, // string token
                                   @Query("name") String name,
                                   @Query("description") String description,
                                   @Query("cost") String cost,
                                   @Query("places") String places,
                                   @Query("password") String password
    );

    /**
     * Paged form of the recommended-story feed; loadTopStory1 hits the same path without t and o.
     */
    @GET("api/{language}/story/recommend")
    Call<StoryTellingFeed> loadTopStory( // get top story
                                         @Path("language") String language,
                                         @Query("t") int t,// take
                                         @Query("o") int o//offset
    );

    /**
     * Returns the same Recommend type as loadInformation, so both feed the same model.
     */
    @GET("api/{language}/place/recommend")
    Call<Recommend> loadTopInformation( // get top information
                                         @Path("language") String language,
                                         @Query("t") int t,// take
                                         @Query("o") int o//offset
    );

    @GET("api/{language}/promotion/{id}")
    Call<PromotionDetail> loadPromotionDetail( // get promotion detail
            @Path("language") String language,
            @Path("id") int id // promotion id
    );

    @GET("api/{language}/event/{id}")
    Call<EventDetail> loadEventDetail( // get event detail
                                        @Path("language") String language,
                                        @Path("id") int id // event id
    );

    /**
     * Observable form of a place detail lookup; loadProductDetail fetches the products for the
     * same place id.
     */
    @GET("api/{language}/place/{id}")
    Observable<InformationDetail> loadInformationDetail(
            @Path("language") String language,
            @Path("id") int id// place id
    );

    @GET("api/{language}/story/recommend")
    Call<StoryTellingFeed> loadTopStory1(
                                         @Path("language") String language
    );

    @GET("api/{language}/story/{id}")
    Call<StorytellingDetailData> loadStoryDetail( // load story detail
            @Path("language") String language,
            @Path("id") int id
    );

    /**
     * Same filters as loadStory. Null q and a are omitted, while the int filters are always sent.
     */
    @GET("api/{language}/place")
    Call<Recommend> loadInformation( // load all place
            @Path("language") String language,
            @Query("q") String q, //query
            @Query("p") int p,//province
            @Query("t") int t,// take
            @Query("o") int o,//offset
            @Query("c") int c,//category
            @Query("s") int s,//subcategory
            @Query("a") String a, //sort
            @Query("m") int m //amphur
    );

    /**
     * Takes no language segment. Doubles are written in Java's default text form. The response is
     * parsed as a single DetailsModel.
     */
    @GET("api/getcity")
    Observable<DetailsModel> checkCity(@Query("lat") double latitude, @Query("lng") double longitude); // check city by lat lng

    @GET("api/{language}/place/{id}/product")
    Observable<List<InformationProduct>> loadProductDetail(
            @Path("language") String language,
            @Path("id") int id// place id
    );

    /**
     * Paired with deleteTrip and loadMyTripsData, which address trips by the same kind of id.
     */
    @GET("api/{language}/trip/{id}")
    Call<TripDetailModel> loadTripDeteil(
            @Path("language") String language,
            @Path("id") int id// trip id
    );

    /**
     * These paths have no api/ prefix and resolve directly under the base URL. The body is read as
     * a String, so a converter that can produce String must be registered.
     */
    @GET("landing")
    Call<String> loadRating(@Query("id") int id);

    /**
     * Despite its name, this is a GET, with the rating sent as a query value; 4.5f becomes
     * rating=4.5.
     */
    @GET("info")
    Call<String> postRating(@Query("id") int id, @Query("rating") float rating);

    /**
     * Returns the token owner's pins as an Observable, sharing the language path style with the
     * other listings.
     */
    @GET("api/{language}/pin")
    Observable<MyPins> loadMyPinsData(@Path("language") String language,
                                      @Query("token") String token);

    @GET("api/{language}/trip")
    Observable<MyTrips> loadMyTripsData(@Path("language") String language,
                                        @Query("token") String token);

    @DELETE("api/pin/{pin_id}")
    Call<Success> deletePin(@Path("pin_id") int id, @Query("token") String token);

    @DELETE("api/trip/{trip_id}")
    Call<Success> deleteTrip(@Path("trip_id") int id, @Query("token") String token);
}
