/*
 * Adds a UserModel payload, under data, to the status and message that BaseResponse provides.
 */
package com.lorrivio.app.models;

public class AuthorizationResponse extends BaseResponse {
    private UserModel data;

    public UserModel getData() {
        return data;
    }
}
