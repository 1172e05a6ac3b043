/*
 * Declares the event, subscription and timeline endpoints. All but getUserTimeline return LiveData
 * of ApiResponse through ApiClient's adapter and are sent once first observed. getUserTimeline
 * returns a Single, which the RxJava factory runs when it is subscribed. User-scoped calls take
 * the uin as a query parameter, and Retrofit leaves out a null one.
 */
package unnamed;

import android.arch.lifecycle.LiveData;

import com.zenreren.dislike.db.models.MySubscription;
import com.zenreren.dislike.db.models.Subscription;
import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.SubscriptionDetail;
import com.zenreren.dislike.db.models.SubscriptionType;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.vo.ServerResponse;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's calls for events, subscriptions and the timeline.
 */
public interface ApiService {

    /**
     * EventRepository chooses between this and updateUserEvent by the event's id.
     */
    @POST("v1/event/create")
    LiveData<ApiResponse<UserEvent>> createUserEvent(@Query("uin") String uin, @Body UserEvent event);

    @POST("v1/event/update")
    LiveData<ApiResponse<UserEvent>> updateUserEvent(@Query("uin") String uin, @Body UserEvent event);

    @GET("v1/event")
    LiveData<ApiResponse<UserEvent>> getUserEvent(@Query("uin") String uin, @Query("eventId") String eventId);

    /**
     * Posts with no body; the uin and event id travel in the query string.
     */
    @POST("v1/event/delete")
    LiveData<ApiResponse<ServerResponse>> deleteUserEvent(@Query("uin") String uin, @Query("eventId") String eventId);

    @GET("v1/events")
    LiveData<ApiResponse<List<UserEvent>>> getUserEventList(@Query("uin") String uin);

    @GET("v1/subscription/detail")
    LiveData<ApiResponse<SubscriptionDetail>> getSubscriptionDetail(@Query("uin") String uin, @Query("id") String id);

    /**
     * Takes no uin, so every user gets the same list, as with the type list.
     */
    @GET("v1/subscriptions")
    LiveData<ApiResponse<List<Subscription>>> getSubscriptionList();

    @GET("v1/subscription/mine")
    LiveData<ApiResponse<List<MySubscription>>> getMySubscriptionCaseList(@Query("uin") String uin);

    @GET("v1/subscription/types")
    LiveData<ApiResponse<List<SubscriptionType>>> getSubscriptionTypeList();

    @POST("v1/subscription/case/create")
    LiveData<ApiResponse<SubscriptionCase>> createSubscriptionCase(@Query("uin") String uin, @Body SubscriptionCase subscriptionCase);

    @POST("v1/subscription/case/update")
    LiveData<ApiResponse<SubscriptionCase>> updateSubscriptionCase(@Query("uin") String uin, @Body SubscriptionCase subscriptionCase);

    /**
     * Like the event delete, this posts with no body and identifies the case by query parameters.
     */
    @POST("v1/subscription/case/delete")
    LiveData<ApiResponse<ServerResponse>> deleteSubscriptionCase(@Query("uin") String uin, @Query("caseId") String caseId);

    /** The timeline's rows for days days from fromDate (yyyy-MM-dd): a header per day, then its events or a blank row. */
    @GET("v1/timeline")
    Single<List<UserTimeline>> getUserTimeline(@Query("fromDate") String fromDate, @Query("days") int days);

    /**
     * Answers only with a ServerResponse, while postpone returns the changed row. Neither timeline
     * call sends a uin.
     */
    @POST("v1/timeline/update")
    LiveData<ApiResponse<ServerResponse>> updateUserTimeline(@Body UserTimeline userTimeline);

    @POST("v1/timeline/postpone")
    LiveData<ApiResponse<UserTimeline>> postponeUserTimeline(@Body UserTimeline userTimeline);
}
