/*
 * Exercises the Settings list on MainActivity by row position: row 1 opens the Withdraw tab, row 2
 * sends a plain-text share, row 3 opens HelpActivity and row 4 asks before logging out. The logout
 * test checks that cancelling changes nothing. It then checks that confirming empties the
 * fcmToken, marks the user logged out, drops the stored details, signs out of FirebaseAuth,
 * re-enables the start button and restarts DisplayActivity on a fresh task while this activity
 * finishes.
 */
package com.fenlatec.shibainurewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenlatec.shibainurewards.activity.DisplayActivity;
import com.fenlatec.shibainurewards.activity.HelpActivity;
import com.fenlatec.shibainurewards.activity.MainActivity;
import com.fenlatec.shibainurewards.model.user.User;
import com.fenlatec.shibainurewards.util.AppPreference;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void withdrawShareAndHelp() {
        SignedIn.user(0);
        MainActivity activity = MainScreenTest.open();
        RecyclerView menu = activity.findViewById(R.id.recyclerView1);

        MainScreenTest.tap(menu, 1);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());

        MainScreenTest.tap(menu, 2);
        // getNextStartedActivity removes the intent it returns, so each later call sees the next
        // started activity.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text must carry the app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.fenlatec.shibainurewards"));

        MainScreenTest.tap(menu, 3);
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutAsksThenClearsEverything() {
        User user = SignedIn.user(125);
        // A FirebaseAuth user is signed in here so that the sign-out on logout can be checked.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null));
        MainActivity activity = MainScreenTest.open();
        Button start = activity.findViewById(R.id.button1);
        // Mining is started so the later check can show that logout re-enables the button.
        start.performClick();
        RecyclerView menu = activity.findViewById(R.id.recyclerView1);

        MainScreenTest.tap(menu, 4);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to logout?", shadowOf(dialog).getMessage().toString());
        // The negative button must leave the user logged in.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        SignedIn.idle();
        assertFalse(AppPreference.isUserLoggedOut(context));

        MainScreenTest.tap(menu, 4);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.idle();
        // The token is expected to be emptied to "", not removed from the document.
        assertEquals("", SignedIn.document("users", user.getUserId()).get("fcmToken"));
        assertTrue(AppPreference.isUserLoggedOut(context));
        assertNull(AppPreference.getUserDetails(context));
        assertTrue(start.isEnabled());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), intro.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so the intro screen starts with no
        // back stack behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intro.getFlags());
        assertTrue(activity.isFinishing());
    }
}
