/*
 * Runs the mining loop on MainActivity by moving the paused main looper's clock forward one second
 * at a time. It checks the "Coins Left" text, the typewriter text, the mined points both on screen
 * and in AppPreference, and whether the start button is enabled. One coin goes per second, 0.001
 * points come per minute, and mining ends when the coins run out.
 */
package com.fenlatec.shibainurewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.fenlatec.shibainurewards.activity.MainActivity;
import com.fenlatec.shibainurewards.util.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MiningTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each step advances the clock by one second and runs every task that falls due within it.
     */
    private static void seconds(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    @Config(qualifiers = "de")
    public void eachSecondSpendsACoinAndEachMinuteMinesAThousandth() {
        SignedIn.user(125);
        MainActivity activity = MainScreenTest.open();
        TextView points = activity.findViewById(R.id.textView6);
        TextView coinsLeft = activity.findViewById(R.id.textView7);
        TextView typing = activity.findViewById(R.id.typeWriter);
        Button start = activity.findViewById(R.id.button1);
        assertEquals("Coins Left 125", coinsLeft.getText().toString());

        start.performClick();
        assertFalse(start.isEnabled());
        seconds(1);
        assertEquals("Coins Left 124", coinsLeft.getText().toString());
        // After one second the typewriter shows the first letter of "Collecting...".
        assertEquals("C", typing.getText().toString());
        seconds(4);
        assertEquals("Coins Left 120", coinsLeft.getText().toString());
        // After five seconds only a prefix of "Collecting..." is required, so the check holds
        // wherever the typing cycle happens to be.
        assertTrue("Collecting...".startsWith(typing.getText().toString()));

        seconds(56);
        // Under the de qualifier the decimal point is still a dot, so the points text does not
        // follow the locale.
        assertEquals("0.001", points.getText().toString());
        assertEquals("0.001", AppPreference.getUserMinePoints(context));
        // 1 + 4 + 56 = 61 seconds have passed, so 125 − 61 = 64 coins remain.
        assertEquals(64, AppPreference.getCoins(context));
        seconds(61);
        assertEquals("0.002", points.getText().toString());
        assertEquals("0.002", AppPreference.getUserMinePoints(context));
        // 122 seconds have passed in all: 125 − 122 = 3 coins remain, and a second minute has
        // added another 0.001.
        assertEquals(3, AppPreference.getCoins(context));

        // At 125 seconds the coins reach zero. Mining then stops, the start button is enabled
        // again and the typed text is cleared.
        seconds(4);
        assertEquals(0, AppPreference.getCoins(context));
        assertTrue(start.isEnabled());
        assertEquals("", typing.getText().toString());
    }

    @Test
    public void withNoCoinsMiningStopsAtTheFirstTick() {
        SignedIn.user(0);
        MainActivity activity = MainScreenTest.open();
        Button start = activity.findViewById(R.id.button1);
        start.performClick();
        // With zero coins the first tick already ends mining, so no points are added and nothing
        // is typed.
        seconds(1);
        assertTrue(start.isEnabled());
        assertEquals("0", AppPreference.getUserMinePoints(context));
        assertEquals("", ((TextView) activity.findViewById(R.id.typeWriter)).getText().toString());
    }
}
