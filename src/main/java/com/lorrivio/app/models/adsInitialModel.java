/*
 * Maps an ads response shaped as initial, holding ads, holding image.
 */
package com.lorrivio.app.models;

public class adsInitialModel {
    private Initial initial;

    /**
     * True only when both levels are present; the image inside may still be null.
     */
    public boolean hasAds() {
        return initial != null && initial.ads != null;
    }

    public Initial getInitial() {
        return initial;
    }

    public static class Initial {
        private adsModel ads;

        public adsModel getAds() {
            return ads;
        }
    }
}
