/*
 * Holds the cisco protocol's connection details. uName and pName carry no SerializedName, so they
 * map to JSON keys spelled exactly that way.
 */
package com.lorrivio.app.models;

public class ciscoModel {
    /**
     * Boxed, so an absent key leaves it null, and unboxing that null throws.
     */
    private Boolean available;
    private String host;
    private String uName;
    private String pName;

    public Boolean getAvailable() {
        return available;
    }

    public String getHost() {
        return host;
    }

    public String getuName() {
        return uName;
    }

    public String getpName() {
        return pName;
    }
}
