/*
 * Tests LoginActivity in Robolectric with the Google picker's result supplied as an intent. A
 * first sign-in must create a users document with balance 0 and store the user, and a later
 * sign-in for the same account must bring back a changed balance. A cancelled picker must show a
 * toast and stay, and an already signed-in user must skip the login screen.
 */
package com.fenlatec.shibainurewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenlatec.shibainurewards.activity.LoginActivity;
import com.fenlatec.shibainurewards.activity.MainActivity;
import com.fenlatec.shibainurewards.model.user.User;
import com.fenlatec.shibainurewards.util.AppPreference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Clicks the sign-in button, takes the intent started for a result and answers it, using
     * RESULT_CANCELED with no data for null and RESULT_OK otherwise, then idles so the
     * asynchronous Firebase callbacks finish before any assertion.
     */
    private LoginActivity pick(Intent result) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.button2).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        SignedIn.idle();
        return activity;
    }

    @Test
    public void signInCreatesTheUserAndASecondSignInGetsItsBalanceBack() {
        // The same intent is used again for the second sign-in, which must resolve to the same
        // user id.
        Intent account = new Intent().putExtra("idToken", "token-bob").putExtra("displayName", "Bob");
        LoginActivity activity = pick(account);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        User user = AppPreference.getUserDetails(context);
        assertEquals("Bob", user.getName());
        assertFalse(AppPreference.isUserLoggedOut(context));
        assertEquals(0L, (long) SignedIn.document("users", user.getUserId()).getLong("balance"));

        // Changes the stored balance and wipes the preferences, so the second sign-in must read
        // 1250 back from Firestore into the coin count.
        FirebaseFirestore.getInstance().collection("users").document(user.getUserId()).update("balance", 1250);
        AppPreference.clearAllPreferences(context);
        pick(account);
        assertEquals(user.getUserId(), AppPreference.getUserDetails(context).getUserId());
        assertEquals(1250, AppPreference.getCoins(context));
    }

    @Test
    public void aCancelledPickerStaysWithAMessage() {
        LoginActivity activity = pick(null);
        assertEquals("Sign in cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(AppPreference.isUserLoggedOut(context));
    }

    @Test
    public void aSignedInUserGoesStraightToTheMainScreen() {
        // A stored signed-in user makes onCreate take its early path to the main screen.
        SignedIn.user(0);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
