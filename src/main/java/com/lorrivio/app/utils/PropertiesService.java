package com.lorrivio.app.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

/** App settings kept in the shared preferences. */
public class PropertiesService {

    private static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences("VPN24-shrd-pref", Context.MODE_PRIVATE);
    }

    /** Seconds a connection attempt may take before it is stopped. */
    public static int getAutomaticSwitchingSeconds() {
        return prefs().getInt("automatic_switching_seconds", 30);
    }

    public static void setShowRating(boolean showRating) {
        prefs().edit().putBoolean("show_rating", showRating).commit();
    }
}
