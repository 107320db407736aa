/*
 * Builds the settings tab: a banner ad and five entries whose titles (Coins, Withdraw, Share,
 * Help, Logout) are the same strings the click listener switches on. Coins calls the host
 * MainActivity, Help starts HelpActivity, Withdraw moves the ViewPager to page 2, and Share sends
 * a plain-text intent. Logout asks for confirmation, then blanks the FCM token in Firestore,
 * clears preferences, stops Timer and signs out of Facebook, Firebase and Google. It then starts
 * DisplayActivity and finishes the host. Logout relies on onCreateView having run, because that is
 * where `mUser` is read.
 */
package com.fenlatec.shibainurewards.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.fenlatec.shibainurewards.R;
import com.fenlatec.shibainurewards.activity.DisplayActivity;
import com.fenlatec.shibainurewards.activity.HelpActivity;
import com.fenlatec.shibainurewards.activity.MainActivity;
import com.fenlatec.shibainurewards.adapter.SettingAdapter;
import com.fenlatec.shibainurewards.listener.SettingItemClickListener;
import com.fenlatec.shibainurewards.model.help.HelpItems;
import com.fenlatec.shibainurewards.model.user.User;
import com.fenlatec.shibainurewards.util.AppPreference;
import com.fenlatec.shibainurewards.util.AppUtil;
import com.fenlatec.shibainurewards.util.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SettingFragment extends Fragment {

    private RecyclerView rvSetting;
    /**
     * Both this and mainActivity may come from the two-argument constructor, but onCreateView
     * replaces both with values taken from the host activity.
     */
    private ViewPager viewPager;
    private MainActivity mainActivity;
    private GoogleSignInClient signInClient;
    /**
     * User snapshot read in onCreateView; clearFcmToken uses its id as the Firestore document key.
     */
    private User mUser;
    private MaxAdView bannerAdView;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must
     * remain.
     */
    public SettingFragment() {
    }

    public SettingFragment(ViewPager viewPager, MainActivity mainActivity) {
        this.viewPager = viewPager;
        this.mainActivity = mainActivity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        mUser = AppPreference.getUserDetails(getActivity());
        // The cast fails with ClassCastException unless the host is a MainActivity.
        mainActivity = (MainActivity) getActivity();
        // Looked up by id in the host's layout. If the layout has no such view this is null, which
        // the Withdraw case checks for.
        viewPager = (ViewPager) getActivity().findViewById(R.id.viewPager);
        rvSetting = view.findViewById(R.id.recyclerView1);

        //Banner ads layout
        bannerAdView = view.findViewById(R.id.maxAdView5);
        //Banner ads listener
        try {
            bannerAdView.setListener(bannerAdListener);
            bannerAdView.loadAd();
            bannerAdView.startAutoRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Titles must match the cases in `listener` exactly; an entry whose title matches no case
        // does nothing when tapped.
        ArrayList<HelpItems> helpItems = new ArrayList<>();
        helpItems.add(new HelpItems("Coins", R.drawable.ic_coins));
        helpItems.add(new HelpItems("Withdraw", R.drawable.ic_withdraw));
        helpItems.add(new HelpItems("Share", R.drawable.ic_share));
        helpItems.add(new HelpItems("Help", R.drawable.ic_help));
        helpItems.add(new HelpItems("Logout", R.drawable.ic_logout));

        SettingAdapter adapter = new SettingAdapter(getActivity(), helpItems, listener);
        rvSetting.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the banner along with the view that contains it.
        bannerAdView.destroy();
    }

    //Load Banner Ad listener
    private final MaxAdViewAdListener bannerAdListener = new MaxAdViewAdListener() {
        @Override
        public void onAdLoaded(final MaxAd maxAd) {
            //Set ad visible
            bannerAdView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdLoadFailed(final String adUnitId, final int error) {
            try {
                bannerAdView.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdDisplayed(final MaxAd maxAd) {
        }

        @Override
        public void onAdClicked(final MaxAd maxAd) {}

        @Override
        public void onAdCollapsed(final MaxAd maxAd) {}

        @Override
        public void onAdHidden(final MaxAd maxAd) {}

        @Override
        public void onAdExpanded(final MaxAd ad) {}

        @Override
        public void onAdDisplayFailed(final MaxAd ad, int error) {}
    };

    /**
     * Dispatches on the title of the tapped entry; a title matching no case does nothing.
     */
    private SettingItemClickListener listener = new SettingItemClickListener() {
        @Override
        public void onItemClick(String action) {
            switch (action) {
                case "Coins":
                    mainActivity.openMyCoinsDialog();
                    break;
                case "Help":
                    startActivity(new Intent(getActivity(), HelpActivity.class));
                    break;
                case "Logout":
                    openLogoutDialog();
                    break;
                case "Withdraw":
                    if (viewPager != null) {
                        // Moves the pager to the page at index 2, but only when the pager was
                        // found in onCreateView.
                        viewPager.setCurrentItem(2);
                    }
                    break;
                case "Share":
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // Sends a fixed text message through an ACTION_SEND intent with type
                    // text/plain.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "I am collecting unlimited Shiba Inu . Download the Shiba Inu app to collect and withdraw unlimited Shiba Inu in your wallet.\n\nApp link: https://play.google.com/store/apps/details?id=com.fenlatec.shibainurewards");
                    shareIntent.setType("text/plain");
                    startActivity(shareIntent);
                    break;
            }
        }
    };

    /**
     * "Yes" runs the whole logout sequence; "No" only closes the dialog.
     */
    private void openLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Logout");
        builder.setMessage("Do you want to logout?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // The token is cleared before preferences are wiped. It uses the id held in mUser
                // since onCreateView, so clearing preferences does not affect this write.
                clearFcmToken();
                AppPreference.clearAllPreferences(getActivity());
                try {
                    // Wrapped on its own, so a failure here still lets the sign-outs below run.
                    Timer.stopTimer();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // If any step in this block throws, the steps after it are skipped, but the move
                // to DisplayActivity below still happens.
                try {
                    LoginManager.getInstance().logOut();
                    FirebaseAuth mAuth = FirebaseAuth.getInstance();
                    mAuth.signOut();

                    // Configure Google sign-in options
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(getString(R.string.default_web_client_id))
                            .requestEmail()
                            .build();
                    // Build a GoogleSignInClient with the options specified by gso.
                    signInClient = GoogleSignIn.getClient(getActivity(), gso);
                    // signOut is a call on a GoogleSignInClient, so one is built here with the web
                    // client id and email request before signing out.
                    signInClient.signOut();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The intent goes through AppUtil.clearAllIntent before starting, and finish()
                // then ends the current host activity.
                Intent logoutIntent = new Intent(getActivity(), DisplayActivity.class);
                AppUtil.clearAllIntent(logoutIntent);
                startActivity(logoutIntent);
                getActivity().finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // The builder is passed to AppUtil.setDialogThemeButton; nothing in this method calls
        // show() itself.
        AppUtil.setDialogThemeButton(getActivity(), builder);
    }

    /**
     * Sets fcmToken to an empty string in users/<userId>. The update is not awaited, so logout
     * carries on whether or not the write succeeds.
     */
    private void clearFcmToken() {
        Map<String, Object> updateUser = new HashMap<>();
        updateUser.put("fcmToken", "");

        FirebaseFirestore.getInstance().collection("users").document(mUser.getUserId())
                .update(updateUser);
    }
}
