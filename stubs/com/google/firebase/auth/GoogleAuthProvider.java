// Part of the Firebase Auth stand-in (a sign-in service, not reachable here).
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // Ignores accessToken, unlike Firebase, which uses it.
        return new AuthCredential(idToken);
    }
}
