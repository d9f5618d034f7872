/*
 * Declares the server's HTTP endpoints for Retrofit. Authenticated calls send the session token in
 * a token header, and results are decoded into response models.
 */
package com.drabelia.viteinscrit.api;

import com.drabelia.viteinscrit.api.body.ScanParticipantBody;
import com.drabelia.viteinscrit.api.responses.EventResponse;
import com.drabelia.viteinscrit.api.responses.LoginResponse;
import com.drabelia.viteinscrit.api.responses.ParticipantResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Paths start with a slash, so Retrofit resolves them from the host root rather than under any
     * path in the base URL.
     */
    @GET("/api/v2/events")
    Call<List<EventResponse>> getEvents(@Header("token") String token);

    @GET("/api/v2/participants")
    Call<List<ParticipantResponse>> getParticipants(@Header("token") String token, @Query("event_id") int eventId);

    /**
     * Same endpoint as getParticipants, with an added modified_since query value.
     */
    @GET("/api/v2/participants")
    Call<List<ParticipantResponse>> getParticipantsSince(@Header("token") String token, @Query("event_id") int eventId, @Query("modified_since") long modifiedSince);

    @FormUrlEncoded
    @POST("/api/v2/login")
    Call<LoginResponse> login(@Field("username") String email, @Field("password") String password);

    @GET("/api/v2/forgot_password")
    Call<Void> forgotPassword(@Query("email") String email);

    @POST("/api/v2/scan_participant")
    Call<ParticipantResponse> scanParticipant(@Header("token") String token, @Body ScanParticipantBody scanParticipantBody);


}
