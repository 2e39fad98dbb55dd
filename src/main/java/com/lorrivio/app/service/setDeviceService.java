/*
 * Declares the one call that posts a device token and its device type as form fields;
 * RetrofitClient creates it.
 */
package com.lorrivio.app.service;

import com.lorrivio.app.models.DeviceTokenResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface setDeviceService {
    @FormUrlEncoded
    @POST("device/token")
    Call<DeviceTokenResponse> sendDeviceToken(@Field("token") String token, @Field("device_type") String deviceType);
}
