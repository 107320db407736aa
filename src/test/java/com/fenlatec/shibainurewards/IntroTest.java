/*
 * Checks the intro screen. Next advances the pager and swaps the bottom image for each page, and
 * its label becomes "Get Started" on the last page, also when that page is reached without the
 * button. Pressing it there opens LoginActivity and finishes the intro.
 */
package com.fenlatec.shibainurewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.fenlatec.shibainurewards.activity.DisplayActivity;
import com.fenlatec.shibainurewards.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void nextWalksTheSlidesThenGetStartedOpensLogin() {
        DisplayActivity activity = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        Button next = activity.findViewById(R.id.button9);
        ImageView bottom = activity.findViewById(R.id.imageView1);
        ViewPager pager = activity.findViewById(R.id.viewPager1);
        assertEquals("Next", next.getText().toString());

        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.intro_second_bottom, shadowOf(bottom.getBackground()).getCreatedFromResId());
        assertEquals("Next", next.getText().toString());
        next.performClick();
        assertEquals(R.drawable.intro_third_bottom, shadowOf(bottom.getBackground()).getCreatedFromResId());
        assertEquals("Get Started", next.getText().toString());

        // Moving the pager directly instead of through the button must still update the image and
        // the label, so both have to follow page changes and not button clicks.
        pager.setCurrentItem(0);
        assertEquals(R.drawable.intro_first_bottom, shadowOf(bottom.getBackground()).getCreatedFromResId());
        pager.setCurrentItem(2);
        assertEquals("Get Started", next.getText().toString());

        // On the last page the same button must open login instead of advancing.
        next.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
