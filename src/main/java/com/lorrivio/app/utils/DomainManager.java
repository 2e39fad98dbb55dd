/*
 * Runs a three-step search with one background thread per step. The caller chains the steps from
 * the listener callbacks. checkDomain reads the list that getDomainsFromMainConfig fills. Run
 * before that step completes, checkDomain tries only the stored domain.
 */
package com.lorrivio.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrivio.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds an API domain that answers: the stored one (default_api_domain until one is stored), else
 * those listed by the main config. The one that answers becomes BaseUtils.shared().baseApiUrl and
 * is stored. Each check runs on its own thread and reports to the listener from it.
 */
public class DomainManager {
    private final SharedPreferences prefs;
    private final Context context;
    private final DomainListener listener;
    /**
     * Only ever appended to, so calling getDomainsFromMainConfig twice lists the config's domains
     * twice.
     */
    private final List<String> domains = new ArrayList<>();

    public DomainManager(Context context, DomainListener listener) {
        this.context = context;
        this.listener = listener;
        this.prefs = context.getSharedPreferences("VPN24-shrd-pref", Context.MODE_PRIVATE);
    }

    private String storedDomain() {
        return prefs.getString("api_domain", context.getString(R.string.default_api_domain));
    }

    public void checkLastStoredDomain() {
        new Thread(() -> listener.onLastStoredDomainCheck(this, tryDomain(storedDomain()))).start();
    }

    public void getDomainsFromMainConfig() {
        new Thread(() -> {
            boolean found = false;
            try {
                // A main_config_url stored in preferences is used instead of the built-in one.
                String url = prefs.getString("main_config_url", context.getString(R.string.main_config_url));
                // The config must be a JSON object with a domains array. Anything else throws, and
                // the step is reported as not found.
                JSONArray list = new JSONObject(get(url)).getJSONArray("domains");
                for (int i = 0; i < list.length(); i++) {
                    domains.add(list.getString(i));
                }
                // An empty array counts as not found, even though the request succeeded.
                found = list.length() > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.onDomainsGetFromConfigComplete(this, found);
        }).start();
    }

    /** Checks the domains from the main config, then the stored one again. */
    public void checkDomain() {
        new Thread(() -> {
            // Works on a copy, so the stored domain added here never enters the shared list.
            List<String> candidates = new ArrayList<>(domains);
            candidates.add(storedDomain());
            // The first domain that answers wins. Each failing candidate can take up to 5 seconds
            // to connect and 5 more to read before the next one is tried.
            for (String domain : candidates) {
                if (tryDomain(domain)) {
                    listener.onDomainCheckComplete(true);
                    return;
                }
            }
            listener.onDomainCheckComplete(false);
        }).start();
    }

    /**
     * A domain answers when its check path returns 200. The path is appended directly, so the
     * domain must end in a slash. On success the domain becomes the live base URL and the stored
     * api_domain before the listener hears of it.
     */
    private boolean tryDomain(String domain) {
        try {
            get(domain + "check");
        } catch (Exception e) {
            return false;
        }
        BaseUtils.shared().baseApiUrl = domain;
        prefs.edit().putString("api_domain", domain).commit();
        return true;
    }

    /** The body of a GET that answered 200; an exception otherwise. */
    private String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            // getResponseCode sends the request; any code other than 200 throws.
            if (connection.getResponseCode() != 200) {
                throw new Exception(url + " answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return out.toString("UTF-8");
        } finally {
            // Runs on both the success path and the throwing path.
            connection.disconnect();
        }
    }
}
