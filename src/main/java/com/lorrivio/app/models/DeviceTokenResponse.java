/*
 * Holds a single result string and, unlike BaseResponse subclasses, has no status or message.
 */
package com.lorrivio.app.models;

public class DeviceTokenResponse {
    private String result;

    public String getResult() {
        return result;
    }
}
