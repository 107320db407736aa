// Part of the Firebase Auth stand-in (a sign-in service, not reachable here).
package com.google.firebase.auth;

/**
 * Holds only the id token; Firebase's credential also names its provider.
 */
public class AuthCredential {

    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
