/*
 * Retrofit 1 client for the event server: each method becomes one HTTP request, and each nested
 * class is a JSON shape that Gson fills by field name. Calls return the parsed body on the calling
 * thread or throw RetrofitError on a network or HTTP failure, so they belong off the main thread.
 * Calls that need a token send it as a header named token.
 */
package com.obmebex.app.api;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.*;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.internal.search.SearchResult;
import com.obmebex.app.values.*;

import org.json.JSONArray;

import java.util.List;

import retrofit.RestAdapter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The event's server. getServices(true) talks to the action endpoint, where every call names its
 * action; getServices(false) to the REST endpoint. Both URLs are string resources.
 */
public interface SinnapseApi {

    /**
     * Builds a new adapter and proxy on every call, reading the URL resource through the
     * application instance. The flag only picks the base URL, so the caller must match it to the
     * section of the method it calls.
     */
    static SinnapseApi getServices(boolean actions) {
        return new RestAdapter.Builder()
                .setEndpoint(ObmebexApplication_.getInstance().getString(actions ? R.string.action_url : R.string.rest_url))
                .build().create(SinnapseApi.class);
    }

    // REST endpoint: accounts
    @POST("/events/{event}/login")
    AuthenticationResponsePayload loginViaEmail(@Path("event") int event, @Body EmailLoginPayload payload);

    /**
     * Facebook and LinkedIn logins share the e-mail login's reply type; only the body differs,
     * carrying the provider token as fbToken or linkedinToken.
     */
    @POST("/events/{event}/login/facebook")
    AuthenticationResponsePayload loginViaFacebook(@Path("event") int event, @Body FacebookLoginPayload payload);

    @POST("/events/{event}/login/linkedin")
    AuthenticationResponsePayload loginViaLinkedin(@Path("event") int event, @Body LinkedinLoginPayload payload);

    @POST("/events/{event}/password")
    ResultWithMessagePayload requestNewPassword(@Path("event") int event, @Body RequestNewPasswordPayload payload);

    @POST("/events/{event}/users")
    AuthenticationResponsePayload signUp(@Path("event") int event, @Body RegisterUserPayload payload);

    @GET("/events/{event}/positions")
    Positions fetchPositions(@Path("event") int event);

    /**
     * Position and profile updates carry the token header, and both replies are read as an
     * AuthenticationResponsePayload.
     */
    @PUT("/events/{event}/position")
    AuthenticationResponsePayload updatePosition(@Header("token") String token, @Path("event") int event, @Body UserUpdatePositionPayload payload);

    @PUT("/events/{event}/profile")
    AuthenticationResponsePayload updateProfile(@Header("token") String token, @Path("event") int event, @Body EditUserPayload payload);

    // REST endpoint: people and chats
    @GET("/events/{event}/persons")
    Persons fetchPersons(@Header("token") String token, @Path("event") int event, @Query("page") int page);

    /**
     * Same path as fetchPersons plus a positions query; the string goes out as given, so joining
     * several ids is up to the caller.
     */
    @GET("/events/{event}/persons")
    Persons fetchPersonsFiltered(@Header("token") String token, @Path("event") int event, @Query("positions") String positions, @Query("page") int page);

    /**
     * The person id is a path segment; PersonDetails.toPerson unwraps the single person key.
     */
    @GET("/events/{event}/persons/{id}")
    PersonDetails fetchPersonDetails(@Header("token") String token, @Path("event") int event, @Path("id") int personId);

    /**
     * Invitations, people and friends all share the Persons wrapper, so each reply must list its
     * entries under a key named persons.
     */
    @GET("/events/{event}/invitations")
    Persons fetchInvitations(@Header("token") String token, @Path("event") int event, @Query("page") int page);

    /**
     * Denial is a REST POST with an int userId in the body, while acceptInvitation is an action
     * call with a string id, so the two go through different adapters.
     */
    @POST("/events/{event}/invitations/deny")
    ResultWithMessagePayload denyInvitation(@Header("token") String token, @Path("event") int event, @Body InvitationActionPayload payload);

    @GET("/events/{event}/friends")
    Persons fetchFriends(@Header("token") String token, @Path("event") int event, @Query("page") int page);

    /**
     * The chat id is a string path segment; page selects which part of the history comes back.
     */
    @GET("/events/{event}/chats/{chat}")
    Messages fetchChatHistory(@Header("token") String token, @Path("event") int event, @Path("chat") String chatId, @Query("page") int page);

    @POST("/events/{event}/messages")
    ResultWithMessagePayload sendMessage(@Header("token") String token, @Path("event") int event, @Body UserSendMessagePayload payload);

    /**
     * Addressed by user instead of event; the reply is a bare JSON array, so it maps to a List
     * with no wrapper class.
     */
    @GET("/users/{user}/chats")
    List<ChatTokenPayload> fetchChatsToken(@Header("token") String token, @Path("user") int userId);

    // REST endpoint: event content
    @GET("/events/{event}/categories")
    GeneralCategoriesPayLoad fetchCategories(@Path("event") int event);

    @GET("/events/{event}/categories/{category}/sessions")
    Venues fetchTalksByCategory(@Path("event") int event, @Path("category") String categoryId);

    @GET("/events/{event}/sessions")
    Venues fetchSessions(@Path("event") int event);

    /**
     * Session, speaker, exhibitor and summary details are fetched by id alone, with neither an
     * event path nor a token header.
     */
    @GET("/sessions/{id}")
    SessionDetails fetchSessionDetails(@Path("id") int sessionId);

    @GET("/events/{event}/speakers")
    Speakers fetchSpeakers(@Path("event") int event, @Query("page") int page);

    @GET("/speakers/{id}")
    SpeakerDetails fetchSpeakerDetails(@Path("id") int speakerId);

    @GET("/events/{event}/sponsors")
    Sponsors fetchSponsors(@Path("event") int event, @Query("page") int page);

    /**
     * Exhibitors reuse the Sponsors wrapper, so their list must arrive under a key named sponsors.
     */
    @GET("/events/{event}/exhibitors")
    Sponsors fetchExhibitors(@Path("event") int event, @Query("page") int page);

    /**
     * Same path as fetchExhibitors, but filtered by business category and paged by a start index
     * instead of a page number.
     */
    @GET("/events/{event}/exhibitors")
    Sponsors fetchFilteredExhibitors(@Path("event") int event, @Query("category") String businessCategoryId, @Query("start") int startIndex);

    @GET("/exhibitors/{id}")
    ExhibitorDetails fetchExhibitorDetails(@Path("id") int exhibitorId);

    @GET("/events/{event}/business-categories")
    BusinessCategories fetchBussinessCategories(@Path("event") int event);

    @GET("/events/{event}/summaries")
    Summaries fetchSummary(@Path("event") int event, @Query("page") int page);

    @GET("/summaries/{id}")
    SummaryDetails fetchSummaryDetails(@Path("id") int summaryId);

    /**
     * The user id is a string path segment here but an int in fetchAddScore; both replies are read
     * from a score key.
     */
    @GET("/events/{event}/scores/{user}")
    ScoreResult fetchGetScore(@Header("token") String token, @Path("event") int event, @Path("user") String userId);

    /**
     * method is a path segment after the user id; the points travel in the body under score.
     */
    @POST("/events/{event}/scores/{user}/{method}")
    ScoreResult fetchAddScore(@Header("token") String token, @Path("event") int event, @Path("user") int userId, @Path("method") String method, @Body AddScorePayload payload);

    @GET("/events/{event}/search")
    Search search(@Header("token") String token, @Path("event") int event, @Query("terms") String terms);

    /**
     * The event id is sent twice, as a path segment and as the eventId query, next to the promo
     * and sponsor coupon codes.
     */
    @GET("/events/{event}/coupons")
    CoupomResult fetchGetCode(@Header("token") String token, @Path("event") int event, @Query("eventId") int eventId, @Query("promoCode") String promoCode, @Query("sponsorCoupon") String sponsorCoupon);

    // Action endpoint
    @GET("/")
    CheckCodePayload checkCode(@Header("token") String token, @Query("action") String action, @Query("event") int event, @Query("summaryId") int summaryId, @Query("code") String code, @Query("eventType") String eventType);

    /**
     * Every action call targets the endpoint root and is told apart only by the action value the
     * caller supplies; here the event is a query rather than a path segment.
     */
    @GET("/")
    RestrictedAccessTextPayload getRestrictedAccessText(@Header("token") String token, @Query("action") String action, @Query("event") int event);

    @GET("/")
    ResultWithMessagePayload acceptInvitation(@Header("token") String token, @Query("action") String action, @Query("event") int event, @Query("userId") String userId);

    @GET("/")
    ResultWithMessagePayload requestFriendship(@Header("token") String token, @Query("action") String action, @Query("event") int event, @Query("senderId") int senderId, @Query("userId") int userId, @Query("message") String message);

    /**
     * The event goes out twice, as int event and as string eventId, alongside personId and
     * senderName.
     */
    @GET("/")
    ResultWithMessagePayload sendPush(@Header("token") String token, @Query("event") int event, @Query("action") String action, @Query("personId") String personId, @Query("eventId") String eventId, @Query("senderName") String senderName, @Query("message") String message);

    @GET("/")
    ResultWithMessagePayload sendToken(@Header("token") String token, @Query("event") int event, @Query("action") String action, @Query("personId") String personId, @Query("pushToken") String pushToken);

    /**
     * The restricted-access value is a string query; the reply holds only the access boolean.
     */
    @GET("/")
    RestrictedAccessCheckPayload checkRestrictedAccess(@Header("token") String token, @Query("action") String action, @Query("summaryId") int summaryId, @Query("event") int event, @Query("restrictedAccess") String restrictedAccess);

    /**
     * Rating a summary or a session sends an int rating with the user and item ids; the reply
     * gives success and an average.
     */
    @GET("/")
    RatingPayload ratingSummary(@Header("token") String token, @Query("action") String action, @Query("userId") int userId, @Query("summaryId") int summaryId, @Query("rating") int rating);

    /**
     * Reading a rating back uses the same ids without a value, and the reply holds one int.
     */
    @GET("/")
    GetRatingPayload getRatingSummary(@Header("token") String token, @Query("action") String action, @Query("summaryId") int summaryId, @Query("userId") int userId);

    @GET("/")
    RatingPayload ratingSession(@Header("token") String token, @Query("action") String action, @Query("userId") int userId, @Query("sessionId") int sessionId, @Query("rating") int rating);

    @GET("/")
    GetRatingPayload getRatingSession(@Header("token") String token, @Query("action") String action, @Query("sessionId") int sessionId, @Query("userId") int userId);

    /**
     * Surveys are paged like the REST lists but go through the action endpoint; the reply key is
     * surveyList.
     */
    @GET("/")
    Surveys fetchGetSurvey(@Header("token") String token, @Query("action") String action, @Query("page") int page, @Query("event") int event);

    /**
     * answers is a JSONArray placed in the query, so its string form, the whole array, travels in
     * the URL next to the survey id and hash.
     */
    @GET("/")
    SendAnswer fetchSendSurveyAnswer(@Header("token") String token, @Query("action") String action, @Query("surveyId") int surveyId, @Query("hash") String surveyHash, @Query("answers") JSONArray answers);

    @GET("/")
    BeaconsPayload fetchBeacons(@Header("token") String token, @Query("action") String action, @Query("event") int event);

    // Responses, one class per shape
    class Positions { List<Position> positions; public List<Position> getPositions() { return positions; } }
    /**
     * Each wrapper's field name is the JSON key Gson reads; a missing key leaves the field null,
     * so a getter can return null instead of an empty list.
     */
    class Persons { List<Person> persons; public List<Person> getPersons() { return persons; } }
    class PersonDetails { Person person; public Person toPerson() { return person; } }
    class Messages { List<UserMessage> messages; public List<UserMessage> getMessages() { return messages; } }
    class Venues { List<Venue> venues; public List<Venue> getVenues() { return venues; } }
    class SessionDetails { Session session; public Session toSession() { return session; } }
    class Speakers { List<Speaker> speakers; public List<Speaker> getSpeakers() { return speakers; } }
    class SpeakerDetails { Speaker speaker; public Speaker toSpeaker() { return speaker; } }
    class Sponsors { List<Exhibitor> sponsors; public List<Exhibitor> getSponsors() { return sponsors; } }
    class ExhibitorDetails { Exhibitor exhibitor; public Exhibitor getExhibitor() { return exhibitor; } }
    class BusinessCategories { List<BussinessCategoryPayload> businessCategories; public List<BussinessCategoryPayload> getBusinessCategories() { return businessCategories; } }
    class Summaries { List<Summary> summaries; public List<Summary> getSummaries() { return summaries; } }
    class SummaryDetails { Summary summary; public Summary getSummary() { return summary; } }
    class ScoreResult { Score score; public Score getScore() { return score; } }
    class Search { SearchResult result; public SearchResult getResult() { return result; } }
    class CoupomResult { Coupom coupom; public Coupom getCoupom() { return coupom; } }
    class Surveys { List<Survey> surveyList; public List<Survey> getSurveyList() { return surveyList; } }
    class SendAnswer { String sendAnswer; public String getSendAnswer() { return sendAnswer; } }
}
