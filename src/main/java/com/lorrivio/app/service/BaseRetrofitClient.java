/*
 * Builds the Retrofit instance that every service interface is created from. A new instance is
 * built on each call, so RetrofitClient and RetrofitClientInstance make a fresh one on every
 * getServies call.
 */
package com.lorrivio.app.service;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class BaseRetrofitClient {

    /**
     * Retrofit rejects a baseUrl whose path does not end in a slash, so the domain that
     * DomainManager stores must carry one.
     */
    public static Retrofit getRetrofitInstance(String baseUrl) {
        // Callbacks run on the main thread (Retrofit does so by itself only when it sees Dalvik).
        // Scalars first, so a Call<String> gets the body as it came; every other type goes to Gson.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
