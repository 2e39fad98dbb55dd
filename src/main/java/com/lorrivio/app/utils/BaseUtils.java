/*
 * A lazily created single instance that every screen reaches through shared(). It holds the API
 * domain found by DomainManager and the loaded language texts in memory. The signed-in user,
 * chosen language, support email and device id live in one private preferences file, which
 * DomainManager also opens by the same name. Around this state it offers key-to-text lookup with
 * the key as fallback, banners and dialogs, an app restart, digit conversion, and ISO date and
 * duration formatting.
 */
package com.lorrivio.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrivio.app.SplashActivity;
import com.lorrivio.app.models.LanguageModel;
import com.lorrivio.app.models.UserModel;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Shared state and helpers of every screen: the API domain, the stored user and language, the
 * loaded language texts, dialogs and banners.
 */
public class BaseUtils {
    private static final String PREFS = "VPN24-shrd-pref";
    private static BaseUtils instance;

    public static final Pattern VALID_EMAIL_ADDRESS_REGEX =
            Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,}$", Pattern.CASE_INSENSITIVE);
    /**
     * An optional leading plus, then 10 to 13 digits and nothing else, so spaces or dashes make it
     * fail.
     */
    public static final Pattern VALID_PHONE_NUMBER_REGEX = Pattern.compile("^\\+?[0-9]{10,13}$");

    /** Set by DomainManager to the domain that answered. */
    public String baseApiUrl;
    /**
     * Empty until setLanguageValues runs, so every lookup before then returns the key itself.
     */
    private JSONObject languageValues = new JSONObject();

    /**
     * synchronized so that two threads calling at the same moment still get a single instance.
     */
    public static synchronized BaseUtils shared() {
        if (instance == null) {
            instance = new BaseUtils();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getLoggedInUserInfo(Context context) {
        return prefs(context).getString("user_info", null);
    }

    public UserModel getLoggedInUserInfoModel(Context context) {
        // Gson returns null for null text, so this is null when no user is stored.
        return new Gson().fromJson(getLoggedInUserInfo(context), UserModel.class);
    }

    public String getSelectedLanguage(Context context) {
        return prefs(context).getString("lang", null);
    }

    public LanguageModel getSelectedLanguageModel(Context context) {
        return new Gson().fromJson(getSelectedLanguage(context), LanguageModel.class);
    }

    public void setSelectedLanguage(Context context, LanguageModel language) {
        // commit writes synchronously and blocks the calling thread until the preferences are
        // saved.
        prefs(context).edit().putString("lang", new Gson().toJson(language)).commit();
    }

    public void removeSelectedLang(Context context, String key) {
        // Removes whichever key is passed, not only lang.
        prefs(context).edit().remove(key).commit();
    }

    public void setSupportEmailToPrefs(Context context, String email) {
        prefs(context).edit().putString("support_email", email).commit();
    }

    public String getSupportEmailFromPrefs(Context context) {
        return prefs(context).getString("support_email", null);
    }

    public void setLanguageValues(JSONObject values) {
        languageValues = values;
    }

    /** The loaded text for the key, or the key itself when no text is loaded for it. */
    public String getValueForLanguageKey(String key) {
        // For a key with no entry, such as days before any texts are loaded, the result is the
        // text days.
        return languageValues.optString(key, key);
    }

    public void setTextToViews(TextView[] views, String[] keys) {
        // keys is read at the same index as views, so it must be at least as long, or the loop
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < views.length; i++) {
            views[i].setText(getValueForLanguageKey(keys[i]));
        }
    }

    /** The device id sent to the API: made once per install and kept. */
    public String getIMEI(Context context) {
        String id = prefs(context).getString("device_id", null);
        // The first call stores a random UUID under device_id. Later calls return that same value
        // until the app's data is cleared.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs(context).edit().putString("device_id", id).commit();
        }
        return id;
    }

    public AlertDialog.Builder makeAlertBuilder(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message);
    }

    /**
     * Shows the message in a bar over the activity's content: type 1 success, 2 warning, 3 error;
     * position 0 top, else bottom; duration 0 short, else long.
     */
    public void showBanner(View rootView, Activity activity, int type, String message, int position, int duration) {
        // The content view is a FrameLayout, which is why FrameLayout params with a gravity place
        // the bar at the top or the bottom.
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView banner = new TextView(activity);
        banner.setText(message);
        banner.setTextColor(Color.WHITE);
        banner.setPadding(32, 32, 32, 32);
        // Any type other than 1 or 2 gets the error color.
        banner.setBackgroundColor(type == 1 ? 0xFF2E7D32 : type == 2 ? 0xFFEF6C00 : 0xFFC62828);
        content.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, position == 0 ? Gravity.TOP : Gravity.BOTTOM));
        // Each call adds its own bar, so bars shown close together stack. It removes the bar after
        // 3000 ms when duration is 0 and after 5000 ms otherwise. Views may only be changed on the
        // main thread, so callers must call from there.
        new Handler(Looper.getMainLooper()).postDelayed(() -> content.removeView(banner), duration == 0 ? 3000 : 5000);
    }

    public void restartApp(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK drops every activity in the task, so the splash screen
        // starts on an empty back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Persian and Arabic-Indic digits to 0-9. */
    public String changePersianNumberToEnglishMode(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '\u06F0' && c <= '\u06F9') {
                // Example: U+06F3 minus U+06F0 is 3, and '0' plus 3 gives '3'. Other characters
                // pass through unchanged; null text throws at length().
                c = (char) ('0' + c - '\u06F0');
            } else if (c >= '\u0660' && c <= '\u0669') {
                c = (char) ('0' + c - '\u0660');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public Date convertISODateToDateTime(String isoDate) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. The
        // pattern needs a literal Z right after whole seconds. Fractional seconds or an offset
        // such as +02:00 fail to parse, and the method returns null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(isoDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The time from start to end as text: whole days, or hours under a day. */
    public String computeDurationBetween(Date start, Date end) {
        // a started hour counts as a whole one
        long hours = Math.max(0, (end.getTime() - start.getTime() + 3599999L) / 3600000L);
        // Example: 90 minutes is 5,400,000 ms; adding 3,599,999 gives 8,999,999, and dividing by
        // 3,600,000 gives 2 hours. Exactly 25 hours gives 25, shown as 1 day, and 47 hours also
        // shows 1 day. An end before the start clamps to 0 hours.
        if (hours >= 24) {
            return hours / 24 + " " + getValueForLanguageKey("days");
        }
        return hours + " " + getValueForLanguageKey("hours");
    }
}
