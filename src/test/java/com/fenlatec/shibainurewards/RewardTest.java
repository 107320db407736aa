/*
 * Taps rows of MainActivity's rewards list and checks the coins each ad credits: in the toast, in
 * AppPreference, in the balance text and in the users document's balance. The ad classes in use
 * report loading and display through main-looper posts, so results appear only after the looper is
 * idled. Their static switches make loads fail (setNoFill) or make rewarded videos end without a
 * reward (setClosedEarly).
 */
package com.fenlatec.shibainurewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.fenlatec.shibainurewards.activity.MainActivity;
import com.fenlatec.shibainurewards.model.user.User;
import com.fenlatec.shibainurewards.util.AppPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The switches are static and outlive a single test, so they are reset after each test to keep
     * later tests on filled, fully watched ads.
     */
    @After
    public void fill() {
        MaxInterstitialAd.setNoFill(false);
        MaxRewardedAd.setClosedEarly(false);
    }

    @Test
    public void anInterstitialCreditsFiftyAndTwoChainedAdsCreditTwoHundred() {
        User user = SignedIn.user(0);
        MainActivity activity = MainScreenTest.open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // Row 0 shows an interstitial worth 50 coins, and its row label changes to "Collected".
        MainScreenTest.tap(list, 0);
        assertEquals("You have earned 50 points.", ShadowToast.getTextOfLatestToast());
        assertEquals(50, AppPreference.getCoins(context));
        assertEquals("50", ((TextView) activity.findViewById(R.id.textView13)).getText().toString());
        assertEquals(50L, (long) SignedIn.document("users", user.getUserId()).getLong("balance"));
        assertEquals("Collected", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.textView5)).getText().toString());

        list.scrollToPosition(4);
        SignedIn.idle();
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Only two posted tasks run here, so the chained ads are still in progress and the coins
        // stay at 50. The full idle that follows runs the rest and adds 200, giving 50 + 200 =
        // 250.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(50, AppPreference.getCoins(context));
        SignedIn.idle();
        assertEquals(250, AppPreference.getCoins(context));
        assertEquals("You have earned 200 points.", ShadowToast.getTextOfLatestToast());
        assertEquals(250L, (long) SignedIn.document("users", user.getUserId()).getLong("balance"));
        // Once the chain ends, the dialog shown while ads load is dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUnfilledOrUnfinishedAdGivesNoCoins() {
        SignedIn.user(0);
        MainActivity activity = MainScreenTest.open();
        // setNoFill sits on the base class shared by both ad types, so it also makes rewarded
        // loads fail. That is why row 3 reports no rewards as well.
        MaxInterstitialAd.setNoFill(true);
        MainScreenTest.tap((RecyclerView) activity.findViewById(R.id.recyclerView), 1);
        assertEquals("No rewards available", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        MainScreenTest.tap((RecyclerView) activity.findViewById(R.id.recyclerView), 3);
        assertEquals("No rewards available", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        MaxInterstitialAd.setNoFill(false);
        // With a fill but the video closed early, onUserRewarded never fires, so no coins are
        // credited.
        MaxRewardedAd.setClosedEarly(true);
        MainScreenTest.tap((RecyclerView) activity.findViewById(R.id.recyclerView), 3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, AppPreference.getCoins(context));
    }
}
