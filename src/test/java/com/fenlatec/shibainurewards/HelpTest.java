/*
 * Robolectric tests for the help topic list and the feedback form. They cover the order of the
 * topics and the topic passed on a tap, the toast for empty text, text resizing by length, and the
 * cancel and submit paths of the confirmation dialog together with the written "help" document. A
 * final test covers Send without a connection. The SignedIn test helper puts a user in place and
 * waits for pending work.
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
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.shibainurewards.activity.HelpActivity;
import com.fenlatec.shibainurewards.activity.HelpFeedbackActivity;
import com.fenlatec.shibainurewards.model.user.User;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * Opens the feedback screen with the topic in the "type" extra, the same extra the tap on the
     * topic list is checked to send.
     */
    private HelpFeedbackActivity feedback(String topic) {
        return Robolectric.buildActivity(HelpFeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpFeedbackActivity.class).putExtra("type", topic)).setup().get();
    }

    @Test
    public void topicsListInOrderAndATapOpensFeedback() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        SignedIn.idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView2);
        // Nine topics are expected, and the one at index 2 must be "Payments & Transfer", so
        // reordering the list breaks this test.
        assertEquals(9, list.getAdapter().getItemCount());
        MainScreenTest.tap(list, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpFeedbackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Payments & Transfer", intent.getStringExtra("type"));
    }

    @Test
    public void feedbackIsCheckedResizedConfirmedAndWritten() {
        User user = SignedIn.user(0);
        HelpFeedbackActivity activity = feedback("Payments & Transfer");
        assertEquals("Payments & Transfer", ((TextView) activity.findViewById(R.id.textView18)).getText().toString());
        EditText text = activity.findViewById(R.id.editText4);

        // Send with empty text must only show a toast and never reach the confirmation dialog.
        SignedIn.click(activity, "Send");
        assertEquals("Please type your feedback", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());

        // The text size steps down with length: 121 characters give 16 and 241 give 14, and short
        // text returns to 18, so the shrinking is undone when the text gets shorter again.
        text.setText("x".repeat(121));
        assertEquals(16, text.getTextSize(), 0.01);
        text.setText("x".repeat(241));
        assertEquals(14, text.getTextSize(), 0.01);
        text.setText("The payment did not arrive");
        assertEquals(18, text.getTextSize(), 0.01);

        SignedIn.click(activity, "Send");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to submit your feedback?", shadowOf(dialog).getMessage().toString());
        // The negative button must only close the dialog and leave the form open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        SignedIn.idle();
        assertFalse(activity.isFinishing());

        SignedIn.click(activity, "Send");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.idle();
        assertEquals("Your feedback is created successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The document is keyed by the user id in "help"; the name "Alice" comes from the
        // signed-in user, not from the form.
        DocumentSnapshot help = SignedIn.written("help", user.getUserId());
        assertEquals("The payment did not arrive", help.get("description"));
        assertEquals("Payments & Transfer", help.get("issue"));
        assertEquals("Alice", help.get("name"));
    }

    @Test
    public void withoutAConnectionNoDialogShows() {
        SignedIn.user(0);
        HelpFeedbackActivity activity = feedback("General Feedback");
        // Without an active network, Send must not reach the confirmation dialog even when text is
        // entered.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) activity.findViewById(R.id.editText4)).setText("Hello");
        SignedIn.click(activity, "Send");
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
