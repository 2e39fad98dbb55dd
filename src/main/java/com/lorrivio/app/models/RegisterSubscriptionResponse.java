/*
 * Adds a single string payload to BaseResponse and keeps it as the raw value, without parsing it.
 */
package com.lorrivio.app.models;

public class RegisterSubscriptionResponse extends BaseResponse {
    /** the payment page URL */
    private String data;

    public String getData() {
        return data;
    }
}
