/*
 * user(coins) writes one user both to AppPreference and to a users document in Firestore, under a
 * fresh random id. document and written read documents back through getResult, so the matching
 * write must already be complete. click presses the first view showing a text, and idle drains the
 * main looper.
 */
package com.fenlatec.shibainurewards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.fenlatec.shibainurewards.model.user.User;
import com.fenlatec.shibainurewards.util.AppPreference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Leaves a user signed in as LoginActivity does, and reads documents back. */
final class SignedIn {

    static User user(int coins) {
        Context context = RuntimeEnvironment.getApplication();
        // A random id keeps this user's documents apart from any written under other ids.
        User user = new User(UUID.randomUUID().toString(), "Alice", coins);
        AppPreference.setUserDetails(context, user);
        AppPreference.setCoins(context, coins);
        AppPreference.setUserLoggedOut(context, false);
        Map<String, Object> document = new HashMap<>();
        document.put("userId", user.getUserId());
        document.put("balance", coins);
        FirebaseFirestore.getInstance().collection("users").document(user.getUserId()).set(document);
        return user;
    }

    static DocumentSnapshot document(String collection, String id) {
        // getResult throws IllegalStateException on a task that is not complete, so callers idle
        // before reading.
        return FirebaseFirestore.getInstance().collection(collection).document(id).get().getResult();
    }

    static DocumentSnapshot written(String collection, String userId) {
        // Scans the whole collection and returns the first document whose userId matches, or null
        // if there is none.
        for (DocumentSnapshot document : FirebaseFirestore.getInstance().collection(collection).get().getResult().getDocuments()) {
            if (userId.equals(document.get("userId"))) {
                return document;
            }
        }
        return null;
    }

    static void click(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first match and throws IndexOutOfBoundsException when no view shows the text.
        views.get(0).performClick();
    }

    static void idle() {
        // Runs every task due at the current clock time without moving the clock, so delayed tasks
        // such as mining ticks stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
