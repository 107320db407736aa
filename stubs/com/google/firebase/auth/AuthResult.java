// Part of the Firebase Auth stand-in (a sign-in service, not reachable here).
package com.google.firebase.auth;

/**
 * Only the user; Firebase's AuthResult also gives the credential and additional user info.
 */
public interface AuthResult {
    FirebaseUser getUser();
}
