// Part of the Google Sign-In stand-in (a sign-in service, not reachable here).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /**
     * Completes at once; there is no session to clear.
     */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
