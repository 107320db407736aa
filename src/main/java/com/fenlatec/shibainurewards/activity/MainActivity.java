/*
 * Builds the four-tab main screen from a ViewPager and a TabLayout, and refreshes the coin figures
 * on the reward and withdraw tabs from AppPreference whenever those tabs are selected. All four
 * fragments live in one array that the pager adapter both reads and overwrites, so the page-change
 * listener reaches the instances actually shown. It also registers a click listener for Firebase
 * in-app messages and offers a dialog with the stored coin total.
 */
package com.fenlatec.shibainurewards.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenlatec.shibainurewards.R;
import com.fenlatec.shibainurewards.fragment.MineFragment;
import com.fenlatec.shibainurewards.fragment.RewardFragment;
import com.fenlatec.shibainurewards.fragment.SettingFragment;
import com.fenlatec.shibainurewards.fragment.WithdrawFragment;
import com.fenlatec.shibainurewards.util.AppPreference;
import com.fenlatec.shibainurewards.util.AppUtil;
import com.fenlatec.shibainurewards.util.inAppMessageClick.InAppMessageClickListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        // The order fixes the tab positions: index 1 must stay RewardFragment and index 2
        // WithdrawFragment, because onPageSelected casts by those indexes.
        final Fragment[] fragments = {new MineFragment(), new RewardFragment(), new WithdrawFragment(),
                new SettingFragment(viewPager, this)};
        final String[] titles = {"Mine", "Rewards", "Withdraw", "Settings"};

        // A limit of length - 1 (3 here) keeps all four pages alive at once, so the fragments
        // reached by the listener keep their views.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The fragment manager can hand back a restored fragment instead of the one from
                // getItem; storing the returned instance keeps the listener's casts pointing at
                // the fragment on screen.
                return fragments[position] = (Fragment) super.instantiateItem(container, position);
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Tabs 0 and 3 need no refresh; tab 1 rewrites its coin text from the stored
                // count, e.g. 1250 shows as "1,250".
                if (position == 1) {
                    ((RewardFragment) fragments[1]).tvCoins.setText(AppUtil.formatNumber(AppPreference.getCoins(MainActivity.this)));
                } else if (position == 2) {
                    ((WithdrawFragment) fragments[2]).updateWithdrawBalance();
                }
            }
        });

        FirebaseInAppMessaging.getInstance().addClickListener(new InAppMessageClickListener(this));
    }

    /**
     * Shows the stored coin total with grouping; AppUtil.setDialogThemeButton both creates and
     * shows the dialog, so there is no separate show call here.
     */
    public void openMyCoinsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("My Coins");
        builder.setMessage("You have " + AppUtil.formatNumber(AppPreference.getCoins(this)) + " coins");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AppUtil.setDialogThemeButton(this, builder);
    }
}
