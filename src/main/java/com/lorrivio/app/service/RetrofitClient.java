/*
 * Creates the device token service for the base URL given at construction, building a new Retrofit
 * on each getServies call.
 */
package com.lorrivio.app.service;

public class RetrofitClient {
    private final String baseUrl;

    public RetrofitClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public setDeviceService getServies() {
        return BaseRetrofitClient.getRetrofitInstance(baseUrl).create(setDeviceService.class);
    }
}
