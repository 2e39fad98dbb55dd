/*
 * Describes a plan offered for purchase, with its identifiers, display text, price and the
 * gateways able to pay for it. Price is a double and currency a separate string, and
 * PlanItemAdapter joins the two only when it shows them. A gateways list missing from the JSON
 * stays null, and PlanItemAdapter then shows no gateway buttons.
 */
package com.lorrivio.app.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlanModel {
    @SerializedName("plan_id")
    private int planId;
    @SerializedName("google_plan_id")
    private String googlePlanId;
    private String title;
    private double price;
    private String currency;
    @SerializedName("expire_at")
    private String expireAt;
    private ArrayList<PaymentGatewayModel> gateways;

    public int getPlanId() {
        return planId;
    }

    public String getGooglePlanId() {
        return googlePlanId;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExpireAt() {
        return expireAt;
    }

    public ArrayList<PaymentGatewayModel> getGateways() {
        return gateways;
    }
}
