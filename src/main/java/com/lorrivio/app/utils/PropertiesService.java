/*
 * Two process-wide settings held in static fields, starting at 30 seconds and true; they live only
 * in memory, so each new process starts from these defaults.
 */
package com.lorrivio.app.utils;

/** App settings: the seconds a connection attempt may take, and whether to ask for a rating. */
public class PropertiesService {

    private static int automaticSwitchingSeconds = 30;
    private static boolean showRating = true;

    /** Seconds a connection attempt may take before it is stopped. */
    public static int getAutomaticSwitchingSeconds() {
        return automaticSwitchingSeconds;
    }

    public static void setShowRating(boolean showRating) {
        PropertiesService.showRating = showRating;
    }
}
