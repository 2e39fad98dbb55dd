/*
 * Creates the VPSServices proxy for the base URL given at construction, building a new Retrofit on
 * each getServies call.
 */
package com.lorrivio.app.service;

public class RetrofitClientInstance {
    private final String baseUrl;

    public RetrofitClientInstance(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public VPSServices getServies() {
        return BaseRetrofitClient.getRetrofitInstance(baseUrl).create(VPSServices.class);
    }
}
