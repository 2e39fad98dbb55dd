/*
 * Declares the account calls: the free-trial check, profile fetch, email login and sign-up, Google
 * sign-in by id token, profile update and password reset. All are form-encoded POSTs. The profile
 * fetch, login, sign-up and Google sign-in return an AuthorizationResponse; the others return only
 * the base status. Most calls send a device id as imei, such as the one BaseUtils.getIMEI keeps.
 */
package com.lorrivio.app.service;

import com.lorrivio.app.models.AuthorizationResponse;
import com.lorrivio.app.models.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserServices {
    @FormUrlEncoded
    @POST("user/free-trial")
    Call<BaseResponse> checkUserFreeTrial(@Field("imei") String imei);

    /**
     * Needs the key and token of an existing session.
     */
    @FormUrlEncoded
    @POST("user/profile")
    Call<AuthorizationResponse> fetchProfileInfo(@Field("user_key") String userKey, @Field("user_token") String userToken,
                                                 @Field("imei") String imei);

    @FormUrlEncoded
    @POST("user/login")
    Call<AuthorizationResponse> loginUser(@Field("email") String email, @Field("password") String password,
                                          @Field("imei") String imei);

    @FormUrlEncoded
    @POST("user/register")
    Call<AuthorizationResponse> signUpUser(@Field("email") String email, @Field("password") String password,
                                           @Field("imei") String imei);

    @FormUrlEncoded
    @POST("user/google")
    Call<AuthorizationResponse> loginUserWithGoogle(@Field("id_token") String idToken, @Field("imei") String imei);

    /**
     * Retrofit drops a null field from the form. A null newPassword therefore sends no
     * new_password field at all, and the same holds for the other fields.
     */
    @FormUrlEncoded
    @POST("user/update")
    Call<BaseResponse> updateUserInfo(@Field("user_key") String userKey, @Field("user_token") String userToken,
                                      @Field("email") String email, @Field("name") String name,
                                      @Field("last_name") String lastName, @Field("new_password") String newPassword);

    @FormUrlEncoded
    @POST("user/forgot-password")
    Call<BaseResponse> forgotPassword(@Field("email") String email);
}
