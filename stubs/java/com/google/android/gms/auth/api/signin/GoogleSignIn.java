/*
 * STAND-IN for com.google.android.gms.auth.api.signin.GoogleSignIn (Google sign-in, part of
 * play-services-auth). The sign-in service can't be had here; this plain stand-in holds only what
 * the app calls.
 *
 * The sign-in screen is the activity that GoogleSignInClient.getSignInIntent() names (action
 * GoogleSignInClient.ACTION_SIGN_IN). Its result intent signs in when it carries an id token in
 * the string extra EXTRA_ID_TOKEN ("id_token"): getSignedInAccountFromIntent then gives a
 * successful task with the account. A null intent or one without a token (cancelled, failed)
 * gives a failed task with ApiException status 12501 (sign-in cancelled).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** The result intent's string extra holding the id token. */
    public static final String EXTRA_ID_TOKEN = "id_token";

    private GoogleSignIn() {
    }

    /**
     * The activity and options are ignored here, while the library builds a client that signs in
     * with those options.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (idToken == null) {
            return Tasks.forException(new ApiException(new Status(12501)));
        }
        return Tasks.forResult(new GoogleSignInAccount(idToken));
    }
}
