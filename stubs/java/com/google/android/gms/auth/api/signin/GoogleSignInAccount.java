/*
 * STAND-IN for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Google sign-in, see
 * GoogleSignIn): the signed-in account with its id token.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
