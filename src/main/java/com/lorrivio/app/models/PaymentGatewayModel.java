/*
 * Describes one payment gateway; its name is the text of a plan's gateway button, and
 * prefixProperty holds the value of the JSON key prefix.
 */
package com.lorrivio.app.models;

import com.google.gson.annotations.SerializedName;

public class PaymentGatewayModel {
    private String name;
    @SerializedName("prefix")
    private String prefixProperty;

    public String getName() {
        return name;
    }

    public String getPrefixProperty() {
        return prefixProperty;
    }
}
