/*
 * Drives MainActivity under Robolectric for a user holding 1,250 coins, checking the four tabs,
 * the coin count on the Rewards tab, the coins dialog and withdraw shortcut in the Settings list,
 * and that clicking an in-app message reads its data. The second test repeats these checks after
 * the activity is recreated. The static helpers open and tap are also used by the other test
 * classes. Each helper drains the main looper after acting, so posted work such as list layout,
 * dialogs and ad callbacks has finished before anything is asserted.
 */
package com.fenlatec.shibainurewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenlatec.shibainurewards.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * setup() takes the activity through create, start and resume. The idle that follows runs
     * whatever the screen posted while starting, before the caller reads any views.
     */
    static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignedIn.idle();
        return activity;
    }

    static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // is scrolled into view and layout is run before the holder is fetched.
        list.scrollToPosition(position);
        SignedIn.idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling after the click lets its posted results, such as dialogs, toasts and ad
        // callbacks, appear before the caller asserts on them.
        SignedIn.idle();
    }

    @Test
    public void fourTabsTheCoinsDialogAndInAppMessageClicks() {
        // The user is stored before the activity is built, so the values are in place when the
        // screen is created.
        SignedIn.user(1250);
        MainActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        String[] titles = {"Mine", "Rewards", "Withdraw", "Settings"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }

        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        // 1250 is shown with a grouping comma, so the Rewards tab formats the count rather than
        // printing it raw.
        assertEquals("1,250", ((TextView) activity.findViewById(R.id.textView13)).getText().toString());

        tabs.getTabAt(3).select();
        // Row 0 of the Settings list opens an alert whose message quotes the same grouped coin
        // count.
        tap((RecyclerView) activity.findViewById(R.id.recyclerView1), 0);
        ShadowAlertDialog dialog = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("You have 1,250 coins", dialog.getMessage().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // A one-element array lets the anonymous subclass set a flag, because captured locals must
        // be effectively final.
        final boolean[] read = {false};
        FirebaseInAppMessaging.getInstance().messageClicked(new InAppMessage(Collections.singletonMap("campaign", "bonus")) {
            @Override
            public Map<String, String> getData() {
                read[0] = true;
                return super.getData();
            }
        }, new Action());
        assertTrue(read[0]);
    }

    @Test
    public void afterTheSystemRecreatesTheScreenTabsAndSettingsStillWork() {
        SignedIn.user(1250);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate() destroys and rebuilds the activity the way a configuration change does. The
        // rest of the test checks that the rebuilt tabs and Settings list are still wired up.
        MainActivity activity = controller.recreate().get();
        SignedIn.idle();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        assertEquals("1,250", ((TextView) activity.findViewById(R.id.textView13)).getText().toString());

        tabs.getTabAt(3).select();
        RecyclerView menu = activity.findViewById(R.id.recyclerView1);
        tap(menu, 0);
        assertEquals("You have 1,250 coins", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Row 1 of the Settings list switches the pager to index 2, the Withdraw tab.
        tap(menu, 1);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
