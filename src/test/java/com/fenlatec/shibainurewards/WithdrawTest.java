/*
 * Enters an address and an amount on MainActivity's withdraw form, presses the withdraw button and
 * checks the toast. On success it also checks the deduction in AppPreference, in the users
 * document and in the balance text, the cleared fields, and the written withdrawals document.
 */
package com.fenlatec.shibainurewards;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlatec.shibainurewards.activity.MainActivity;
import com.fenlatec.shibainurewards.model.user.User;
import com.fenlatec.shibainurewards.util.AppPreference;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /**
     * The toast is read without idling, so only a toast shown during the click itself is seen.
     */
    private String withdraw(String address, String amount) {
        ((EditText) activity.findViewById(R.id.editText2)).setText(address);
        ((EditText) activity.findViewById(R.id.editText3)).setText(amount);
        activity.findViewById(R.id.button8).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aRequestIsWrittenAndTheCoinsTakenOff() {
        User user = SignedIn.user(90000);
        // The stored coins (60000) differ from the document balance (90000). The shown "60,000"
        // and the document balance of 5000 = 60000 − 55000 show that the stored coins are the ones
        // used.
        AppPreference.setCoins(context, 60000);
        activity = MainScreenTest.open();
        TextView balance = activity.findViewById(R.id.textView17);
        assertEquals("60,000", balance.getText().toString());

        assertEquals("Coins withdrawal request is sent", withdraw("0xabc", "55000"));
        assertEquals(5000, AppPreference.getCoins(context));
        assertEquals(5000L, (long) SignedIn.document("users", user.getUserId()).getLong("balance"));
        assertEquals("5,000", balance.getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.editText2)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.editText3)).getText().toString());

        DocumentSnapshot request = SignedIn.written("withdrawals", user.getUserId());
        assertEquals("55000", request.get("amount"));
        assertEquals("0xabc", request.get("withdrawAddress"));
        // The date varies from run to run, so only its length is checked.
        assertEquals(19, request.get("withdrawDate").toString().length());
    }

    @Test
    public void refusals() {
        SignedIn.user(40000);
        activity = MainScreenTest.open();
        // An address of a single space is refused as empty, so the address is checked after
        // trimming.
        assertEquals("Please enter your withdraw address", withdraw(" ", "100"));
        assertEquals("Please enter your withdraw coins", withdraw("0xabc", ""));
        // 100 is below the 50000 minimum, and 40000 coins are also too few.
        assertEquals("Minimum Withdrawal is 50000 coins", withdraw("0xabc", "100"));
        AppPreference.setCoins(context, 60000);
        // 70000 is over the 60000 balance, so that check comes before the minimum.
        assertEquals("Coins should be less then 60000", withdraw("0xabc", "70000"));
        assertEquals("Minimum Withdrawal is 50000 coins", withdraw("0xabc", "100"));
        // 55000.5 lies within both limits, so the whole-number rule is what refuses it.
        assertEquals("Please enter whole coins", withdraw("0xabc", "55000.5"));
        assertEquals(60000, AppPreference.getCoins(context));
        AppPreference.setCoins(context, 50000);
        // The minimum is inclusive, and spending the whole 50000 balance is accepted.
        assertEquals("Coins withdrawal request is sent", withdraw("0xabc", "50000"));
    }
}
