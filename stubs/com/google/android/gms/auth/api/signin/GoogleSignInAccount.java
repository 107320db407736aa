// Part of the Google Sign-In stand-in (a sign-in service, not reachable here).
package com.google.android.gms.auth.api.signin;

/**
 * Only token and name; Google's account also carries email and id.
 */
public class GoogleSignInAccount {

    private final String idToken;
    private final String displayName;

    GoogleSignInAccount(String idToken, String displayName) {
        this.idToken = idToken;
        this.displayName = displayName;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }
}
