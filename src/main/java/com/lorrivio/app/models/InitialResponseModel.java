/*
 * Reads the startup settings payload, an initial object that holds the support email, the latest
 * version string and an update link. Gson fills these fields from snake_case JSON keys through
 * SerializedName. The version is kept as a plain string, and nothing in this file compares
 * versions.
 */
package com.lorrivio.app.models;

import com.google.gson.annotations.SerializedName;

public class InitialResponseModel {
    private Initial initial;

    public Initial getInitial() {
        return initial;
    }

    public static class Initial {
        @SerializedName("support_email")
        private String supportEmail;
        @SerializedName("last_version")
        private String lastVersion;
        @SerializedName("update_link")
        private String updateLink;

        public String getSupportEmail() {
            return supportEmail;
        }

        public String getLastVersion() {
            return lastVersion;
        }

        public String getUpdateLink() {
            return updateLink;
        }
    }
}
