/*
 * Holds the image value of an ads object, which is null when the JSON has none.
 */
package com.lorrivio.app.models;

public class adsModel {
    private String image;

    public String getImage() {
        return image;
    }
}
