/*
 * Holds the signed-in user as Gson reads it from JSON. BaseUtils.getLoggedInUserInfoModel parses
 * the stored user_info text into this class, so that text must use these same keys.
 */
package com.lorrivio.app.models;

import com.google.gson.annotations.SerializedName;

public class UserModel {
    /**
     * userKey and userToken have no setters, so only Gson fills them. A key missing from the JSON
     * leaves its field null.
     */
    @SerializedName("user_key")
    private String userKey;
    @SerializedName("user_token")
    private String userToken;
    private String email;
    private String name;
    @SerializedName("last_name")
    private String lastName;
    private PlanModel plan;

    public String getUserKey() {
        return userKey;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public PlanModel getPlan() {
        return plan;
    }
}
