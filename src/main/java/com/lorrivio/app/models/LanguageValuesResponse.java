/*
 * Carries a status, a message and a JSONObject of values, and has setters so it can be built by
 * hand, unlike the getter-only responses. It does not extend BaseResponse, so it declares its own
 * status and message fields.
 */
package com.lorrivio.app.models;

import org.json.JSONObject;

public class LanguageValuesResponse {
    private int status;
    private String message;
    private JSONObject data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
