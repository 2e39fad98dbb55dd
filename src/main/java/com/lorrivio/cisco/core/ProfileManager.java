/*
 * Stores each VpnProfile as Gson JSON in the private "cisco_profiles" SharedPreferences under its
 * UUID string, and reads profiles back the same way. init must run first, because every read and
 * write goes through the static context.
 */
package com.lorrivio.cisco.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrivio.cisco.VpnProfile;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The AnyConnect profiles, kept in SharedPreferences by UUID. */
public class ProfileManager {
    private static Context context;

    /** Gives the application context; VPNConnector and OpenVpnService call it before any other use. */
    public static void init(Context context) {
        // Keeps the application context, not the caller's, so the static field never holds an
        // activity.
        ProfileManager.context = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("cisco_profiles", Context.MODE_PRIVATE);
    }

    public static List<VpnProfile> getProfiles() {
        List<VpnProfile> profiles = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            // Every entry is expected to be a JSON string; the list follows getAll's map order,
            // which is not fixed.
            profiles.add(new Gson().fromJson((String) entry.getValue(), VpnProfile.class));
        }
        return profiles;
    }

    public static VpnProfile get(String uuid) {
        // An unknown uuid gives a null string, which Gson turns into a null profile.
        return new Gson().fromJson(prefs().getString(uuid, null), VpnProfile.class);
    }

    public static VpnProfile create(String server, String user, String pass) {
        VpnProfile profile = new VpnProfile(server, user, pass);
        save(profile);
        return profile;
    }

    public static void save(VpnProfile profile) {
        // commit writes synchronously, so a following get or getProfiles sees the new JSON; a
        // profile with the same UUID overwrites its entry.
        prefs().edit().putString(profile.getUUID().toString(), new Gson().toJson(profile)).commit();
    }
}
