/*
 * STAND-IN for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging). The push
 * service can't be had here; this plain stand-in holds only what the app calls: getInstance() and
 * getToken(). The token is made once per install (random) and kept in the application's
 * SharedPreferences file "firebase_messaging_standin", key "token".
 */
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** A completed task with this install's token. */
    public Task<String> getToken() {
        // The task completes at once with a local token that never rotates, while FCM gets its
        // token from its servers and may replace it.
        SharedPreferences prefs = ActivityThread.currentApplication()
                .getSharedPreferences("firebase_messaging_standin", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).commit();
        }
        return Tasks.forResult(token);
    }
}
