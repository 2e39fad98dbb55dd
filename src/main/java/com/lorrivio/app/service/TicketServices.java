/*
 * Declares the support ticket calls: list the user's tickets, read the messages of one ticket by
 * its id, and post a message. Each call is identified by user_key and user_token. Reads send them
 * as query parameters and the post sends them as form fields.
 */
package com.lorrivio.app.service;

import com.lorrivio.app.models.BaseResponse;
import com.lorrivio.app.models.TicketMessagesListResponse;
import com.lorrivio.app.models.TicketsResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TicketServices {
    @GET("tickets")
    Call<TicketsResponse> getTickets(@Query("user_key") String userKey, @Query("user_token") String userToken);

    /**
     * Reading and sending messages share the tickets/messages path and differ only by GET or POST.
     */
    @GET("tickets/messages")
    Call<TicketMessagesListResponse> getMessages(@Query("user_key") String userKey, @Query("user_token") String userToken,
                                                 @Query("ticket_id") int ticketId);

    /** ticket_id 0 opens a new ticket with this first message */
    @FormUrlEncoded
    @POST("tickets/messages")
    Call<BaseResponse> sendMessage(@Field("user_key") String userKey, @Field("user_token") String userToken,
                                   @Field("ticket_id") int ticketId, @Field("content") String content);
}
