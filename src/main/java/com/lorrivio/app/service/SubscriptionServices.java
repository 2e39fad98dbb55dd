/*
 * Declares the plan and subscription calls: listing plans, registering a subscription with a
 * gateway name and a callback URL, and reporting an in-app purchase. Every call carries the user's
 * user_key and user_token. Retrofit leaves out any query or form field whose value is null.
 */
package com.lorrivio.app.service;

import com.lorrivio.app.models.BaseResponse;
import com.lorrivio.app.models.PlansResponse;
import com.lorrivio.app.models.RegisterSubscriptionResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SubscriptionServices {
    @GET("plans")
    Call<PlansResponse> getPlansList(@Query("lang") String lang, @Query("user_key") String userKey,
                                     @Query("user_token") String userToken);

    /**
     * A form-encoded POST; plan_id is sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("subscription/register")
    Call<RegisterSubscriptionResponse> registerSubscription(@Field("user_key") String userKey, @Field("user_token") String userToken,
                                                            @Field("plan_id") int planId, @Field("callback_url") String callbackUrl,
                                                            @Field("gateway") String gatewayName);

    /**
     * purchase_state is an int, like the purchaseState that GoogleInAppBilling's listener
     * receives, where 1 means purchased.
     */
    @FormUrlEncoded
    @POST("subscription/in-app")
    Call<BaseResponse> sendInAppPurchaseResult(@Field("user_key") String userKey, @Field("user_token") String userToken,
                                               @Field("prefix") String prefix, @Field("purchase_state") int purchaseState,
                                               @Field("signature") String signature, @Field("plan_id") int planId);
}
