/*
 * Declares the server list, ads and initial calls. getVPS and getAds send the session's key and
 * token together with a language code. initial takes no arguments and so needs no session values.
 */
package com.lorrivio.app.service;

import com.lorrivio.app.models.InitialResponseModel;
import com.lorrivio.app.models.VPSResponseModel;
import com.lorrivio.app.models.adsInitialModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VPSServices {
    @GET("vps")
    Call<VPSResponseModel> getVPS(@Query("user_key") String userKey, @Query("user_token") String userToken,
                                  @Query("imei") String imei, @Query("lang") String lang);

    /**
     * Unlike getVPS, its response type does not extend BaseResponse, so it carries no base status
     * fields.
     */
    @GET("ads")
    Call<adsInitialModel> getAds(@Query("user_key") String userKey, @Query("user_token") String userToken,
                                 @Query("lang") String lang);

    @GET("initial")
    Call<InitialResponseModel> initial();
}
