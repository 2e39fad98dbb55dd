/* Stand-in for the OpenVPN library's ProfileManager (the library is not served): profiles in SharedPreferences. */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import de.blinkt.openvpn.VpnProfile;

import java.util.HashMap;
import java.util.Map;

public class ProfileManager {
    private static ProfileManager instance;
    private final Map<String, VpnProfile> profiles = new HashMap<>();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("openvpn_profiles", Context.MODE_PRIVATE);
    }

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
            for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
                if (!entry.getKey().equals("connected")) {
                    instance.profiles.put(entry.getKey(), new Gson().fromJson((String) entry.getValue(), VpnProfile.class));
                }
            }
        }
        return instance;
    }

    public void addProfile(VpnProfile profile) {
        profiles.put(profile.getUUIDString(), profile);
    }

    public VpnProfile get(String uuid) {
        return profiles.get(uuid);
    }

    public void saveProfileList(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (VpnProfile profile : profiles.values()) {
            // Profiles are stored here as JSON strings in shared preferences, while the library
            // serializes each one to its own private file.
            editor.putString(profile.getUUIDString(), new Gson().toJson(profile));
        }
        editor.commit();
    }

    public void saveProfile(Context context, VpnProfile profile) {
        prefs(context).edit().putString(profile.getUUIDString(), new Gson().toJson(profile)).commit();
    }

    public static void setConnectedVpnProfile(Context context, VpnProfile profile) {
        prefs(context).edit().putString("connected", profile.getUUIDString()).commit();
    }

    public static void setConntectedVpnProfileDisconnected(Context context) {
        prefs(context).edit().remove("connected").commit();
    }
}
