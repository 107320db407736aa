/*
 * Shows ten reward rows, and tapping one plays one or more AppLovin MAX ads before adding coins to
 * the balance kept in AppPreference. Rows 0, 1, 2, 5 and 6 load one interstitial and credit 50
 * coins in its onAdHidden. Rows 3, 4, 7, 8 and 9 set the stage key `type` and load a rewarded ad.
 * When a rewarded ad is hidden after onUserRewarded set `rewarded`, callMethodAfterCompleteAd
 * either moves `type` to the next stage and loads another ad, or credits the coins. Crediting
 * marks the row at `selectedPos` collected and calls updateBalance, which copies the coin count
 * into the stored user, Firestore and `tvCoins`.
 */
package com.fenlatec.shibainurewards.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.fenlatec.shibainurewards.R;
import com.fenlatec.shibainurewards.adapter.RewardsAdapter;
import com.fenlatec.shibainurewards.listener.RewardItemClickListener;
import com.fenlatec.shibainurewards.model.reward.RewardData;
import com.fenlatec.shibainurewards.model.user.User;
import com.fenlatec.shibainurewards.util.AppPreference;
import com.fenlatec.shibainurewards.util.AppUtil;

import java.util.ArrayList;

public class RewardFragment extends Fragment {

    /**
     * Balance label that updateBalance rewrites after every credit; it is public, so code outside
     * this class can reach it too.
     */
    public TextView tvCoins;
    private RecyclerView rvRewards;
    /**
     * Backing list handed to the adapter. Crediting changes the items in place with setCollected
     * and then notifies the adapter for that single position.
     */
    private ArrayList<RewardData> rewardData;
    private RewardsAdapter adapter;
    private FirebaseFirestore firestore;
    private MaxRewardedAd maxRewardedAd;
    private MaxInterstitialAd interstitialAd;
    /**
     * Stage key read by callMethodAfterCompleteAd. onItemClick sets it for rewarded rows, and each
     * chained stage moves it forward, for example "300first" to "300second" to "300third".
     */
    private String type = "100";
    private MaxAdView bannerAdView;
    /**
     * Row that was tapped last. Every stage of a chain credits this same row, because only
     * onItemClick changes it.
     */
    private int selectedPos = 0;
    /**
     * Set only by onUserRewarded and cleared on every onAdDisplayed. onAdHidden reads it to decide
     * whether the stage counts.
     */
    private boolean rewarded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward, container, false);
        rvRewards = view.findViewById(R.id.recyclerView);
        tvCoins = view.findViewById(R.id.textView13);

        //Banner ads layout
        bannerAdView = view.findViewById(R.id.maxAdView3);
        //Banner ads listener
        try {
            // Failures while setting up the banner are printed and swallowed, so the reward list
            // is still built below.
            bannerAdView.setListener(bannerAdListener);
            bannerAdView.loadAd();
            bannerAdView.startAutoRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

        rewardData = new ArrayList<>();
        // Create an object of Firebase Firestore
        firestore = FirebaseFirestore.getInstance();

        // Filled before the adapter is created, so the adapter receives all ten rows from the
        // start.
        setData();

        adapter = new RewardsAdapter(getActivity(), rewardData, listener);
        rvRewards.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner belongs to this view, so it is destroyed with the view. A later onCreateView
        // finds and loads a new one.
        bannerAdView.destroy();
    }

    /**
     * Row order must match the case numbers in `listener`. For example, index 4 is "200 coins",
     * which onItemClick maps to "200first", a chain of two rewarded ads. The amount shown here is
     * display data only; the credited amount comes from the listener code.
     */
    private void setData() {
        rewardData.add(new RewardData("50 coins", "Watch 1 short video to get", "50"));
        rewardData.add(new RewardData("50 coins", "Watch 1 short video to get", "50"));
        rewardData.add(new RewardData("50 coins", "Watch 1 short video to get", "50"));
        rewardData.add(new RewardData("100 coins", "Watch 1 video to get", "100"));
        rewardData.add(new RewardData("200 coins", "Watch 2 video to get", "200"));
        rewardData.add(new RewardData("50 coins", "Watch 1 short video to get", "50"));
        rewardData.add(new RewardData("50 coins", "Watch 1 short video to get", "50"));
        rewardData.add(new RewardData("300 coins", "Watch 3 video to get", "300"));
        rewardData.add(new RewardData("400 coins", "Watch 4 video to get", "400"));
        rewardData.add(new RewardData("500 coins", "Watch 5 video to get", "500"));
    }

    /**
     * Positions 0, 1, 2, 5 and 6 show one interstitial worth 50 coins. Position 3 shows one
     * rewarded ad worth 100. Positions 4, 7, 8 and 9 start chains of two, three, four and five
     * rewarded ads. Any other position only updates selectedPos.
     */
    private RewardItemClickListener listener = new RewardItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Stored before any ad loads, because the ad callbacks that run later use it to pick
            // the row to mark collected.
            selectedPos = position;
            switch (position) {
                case 0:
                    loadInterstitialAd("YOUR_AD_UNIT_ID_1");
                    break;
                case 1:
                    loadInterstitialAd("YOUR_AD_UNIT_ID_2");
                    break;

                case 2:
                    loadInterstitialAd("YOUR_AD_UNIT_ID_3");
                    break;

                case 3:
                    // Set before loading, because rewardedAdListener.onAdHidden passes control to
                    // callMethodAfterCompleteAd, which switches on this value.
                    type = "100";
                    setMaxRewardedAd("YOUR_AD_UNIT_ID_4");
                    break;

                case 4:
                    type = "200first";
                    setMaxRewardedAd("YOUR_AD_UNIT_ID_5");
                    break;

                case 5:
                    loadInterstitialAd("YOUR_AD_UNIT_ID_6");
                    break;

                case 6:
                    loadInterstitialAd("YOUR_AD_UNIT_ID_7");
                    break;

                case 7:
                    type = "300first";
                    setMaxRewardedAd("YOUR_AD_UNIT_ID_8");
                    break;

                case 8:
                    type = "400first";
                    setMaxRewardedAd("YOUR_AD_UNIT_ID_9");
                    break;

                case 9:
                    type = "500first";
                    setMaxRewardedAd("YOUR_AD_UNIT_ID_10");
                    break;
            }
        }
    };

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
     * Creates a new interstitial for each tap, replacing the field that interstitialAdListener
     * shows from. The progress dialog stays up until one of the listener callbacks hides it.
     */
    private void loadInterstitialAd(String adUnitId) {
        AppUtil.showProgressDialog(getActivity());
        interstitialAd = new MaxInterstitialAd(adUnitId, getActivity());
        interstitialAd.setListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    /**
     * Used both for the first tap and for every later stage of a chain. Each stage shows the
     * progress dialog again, and the listener shows the ad once it loads.
     */
    private void setMaxRewardedAd(String adUnitId) {
        AppUtil.showProgressDialog(getActivity());
        maxRewardedAd = MaxRewardedAd.getInstance(adUnitId, getActivity());
        maxRewardedAd.setListener(rewardedAdListener);
        maxRewardedAd.loadAd();
    }

    /**
     * Shows the ad as soon as it loads. Every outcome (display, hide, load failure or display
     * failure) hides the progress dialog.
     */
    private MaxAdViewAdListener interstitialAdListener = new MaxAdViewAdListener() {
        @Override
        public void onAdLoaded(final MaxAd maxAd) {
            // Interstitial ad is ready to be shown
            AppUtil.hideProgressDialog();
            try {
                interstitialAd.showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdLoadFailed(final String adUnitId, final int error) {
            // Interstitial ad failed to load
            try {
                AppUtil.hideProgressDialog();
                Toast.makeText(getActivity(), "No rewards available", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdDisplayed(final MaxAd maxAd) {
            AppUtil.hideProgressDialog();
        }

        @Override
        public void onAdClicked(final MaxAd maxAd) {

        }

        @Override
        public void onAdHidden(final MaxAd maxAd) {
            // Credits 50 coins whenever the interstitial closes, with no reward check. For
            // example, a stored balance of 120 becomes 170.
            AppUtil.hideProgressDialog();
            // Interstitial ad is hidden, grant the 50 coin reward
            AppPreference.setCoins(getActivity(), AppPreference.getCoins(getActivity()) + 50);
            Toast.makeText(getActivity(), "You have earned 50 points.", Toast.LENGTH_SHORT).show();
            rewardData.get(selectedPos).setCollected(true);
            adapter.notifyItemChanged(selectedPos);
            updateBalance();
        }

        @Override
        public void onAdExpanded(final MaxAd ad) {

        }

        @Override
        public void onAdCollapsed(final MaxAd ad) {

        }

        @Override
        public void onAdDisplayFailed(final MaxAd ad, int error) {
            AppUtil.hideProgressDialog();
            // Interstitial ad failed to display
            Toast.makeText(getActivity(), "No rewards available", Toast.LENGTH_SHORT).show();
        }
    };


    private MaxRewardedAdListener rewardedAdListener = new MaxRewardedAdListener() {
        @Override
        public void onAdLoaded(final MaxAd maxAd) {
            // Rewarded ad is ready to be shown
            try {
                // Unlike the interstitial, the progress dialog is left up here. It is hidden later
                // by onAdHidden, by callMethodAfterCompleteAd or by a failure callback.
                maxRewardedAd.showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdLoadFailed(final String adUnitId, final int error) {
            // Rewarded ad failed to load
            try {
                AppUtil.hideProgressDialog();
                Toast.makeText(getActivity(), "No rewards available", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdDisplayed(final MaxAd maxAd) {
            // Cleared on each display so that a skipped stage cannot reuse the flag from the stage
            // before it.
            rewarded = false;
        }

        @Override
        public void onAdClicked(final MaxAd maxAd) {

        }

        @Override
        public void onAdHidden(final MaxAd maxAd) {
            try {
                // Without the reward, only the dialog is hidden. The chain stops at its current
                // stage with no coins, and the next tap sets `type` again.
                if (rewarded) callMethodAfterCompleteAd();
                else AppUtil.hideProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRewardedVideoStarted(final MaxAd ad) {
        }

        @Override
        public void onRewardedVideoCompleted(final MaxAd ad) {
        }

        @Override
        public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
            // Only this callback arms the flag that lets onAdHidden move the chain forward or
            // credit the coins.
            rewarded = true;
        }

        @Override
        public void onAdDisplayFailed(final MaxAd ad, int error) {
            try {
                AppUtil.hideProgressDialog();
                Toast.makeText(getActivity(), "No rewards available", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    // Chains the rewarded ads of multi-video rewards and credits the coins after the last one
    private void callMethodAfterCompleteAd() {
        // Hides the dialog first; stages that load the next ad show it again through
        // setMaxRewardedAd. As a worked case, tapping row 8 plays ad units 9, 14, 15 and 16, and
        // 400 coins are credited after the fourth ad is hidden.
        AppUtil.hideProgressDialog();
        // A key that matches no case does nothing, so nothing is credited and no further ad loads.
        switch (type) {
            case "50":
                AppPreference.setCoins(getActivity(), AppPreference.getCoins(getActivity()) + 50);
                Toast.makeText(getActivity(), "You have earned 50 points.", Toast.LENGTH_SHORT).show();
                rewardData.get(selectedPos).setCollected(true);
                adapter.notifyItemChanged(selectedPos);
                updateBalance();
                break;
            case "100":
                AppPreference.setCoins(getActivity(), AppPreference.getCoins(getActivity()) + 100);
                Toast.makeText(getActivity(), "You have earned 100 points.", Toast.LENGTH_SHORT).show();
                rewardData.get(selectedPos).setCollected(true);
                adapter.notifyItemChanged(selectedPos);
                updateBalance();
                break;
            case "200first":
                // The stage moves forward before the next ad loads, so that ad's onAdHidden
                // reaches the "200second" credit case.
                type = "200second";
                setMaxRewardedAd("YOUR_AD_UNIT_ID_11");
                break;
            case "200second":
                // Adds to the stored count; for example, 1000 becomes 1200. updateBalance then
                // pushes the new figure to Firestore and the label.
                AppPreference.setCoins(getActivity(), AppPreference.getCoins(getActivity()) + 200);
                Toast.makeText(getActivity(), "You have earned 200 points.", Toast.LENGTH_SHORT).show();
                rewardData.get(selectedPos).setCollected(true);
                adapter.notifyItemChanged(selectedPos);
                updateBalance();
                break;
            case "300first":
                type = "300second";
                setMaxRewardedAd("YOUR_AD_UNIT_ID_12");
                break;
            case "300second":
                type = "300third";
                setMaxRewardedAd("YOUR_AD_UNIT_ID_13");
                break;
            case "300third":
                AppPreference.setCoins(getActivity(), AppPreference.getCoins(getActivity()) + 300);
                Toast.makeText(getActivity(), "You have earned 300 points.", Toast.LENGTH_SHORT).show();
                rewardData.get(selectedPos).setCollected(true);
                adapter.notifyItemChanged(selectedPos);
                updateBalance();
                break;
            case "400first":
                type = "400second";
                setMaxRewardedAd("YOUR_AD_UNIT_ID_14");
                break;
            case "400second":
                type = "400third";
                setMaxRewardedAd("YOUR_AD_UNIT_ID_15");
                break;
            case "400third":
                type = "400forth";
                setMaxRewardedAd("YOUR_AD_UNIT_ID_16");
                break;
            case "400forth":
                AppPreference.setCoins(getActivity(), AppPreference.getCoins(getActivity()) + 400);
                Toast.makeText(getActivity(), "You have earned 400 points.", Toast.LENGTH_SHORT).show();
                rewardData.get(selectedPos).setCollected(true);
                adapter.notifyItemChanged(selectedPos);
                updateBalance();
                break;
            case "500first":
                type = "500second";
                setMaxRewardedAd("YOUR_AD_UNIT_ID_17");
                break;
            case "500second":
                type = "500third";
                setMaxRewardedAd("YOUR_AD_UNIT_ID_18");
                break;
            case "500third":
                type = "500forth";
                setMaxRewardedAd("YOUR_AD_UNIT_ID_19");
                break;
            case "500forth":
                type = "500fifth";
                setMaxRewardedAd("YOUR_AD_UNIT_ID_20");
                break;
            case "500fifth":
                // The toast comes before the credit here, but the stored result is the same as in
                // the other credit cases.
                Toast.makeText(getActivity(), "You have earned 500 points.", Toast.LENGTH_SHORT).show();
                AppPreference.setCoins(getActivity(), AppPreference.getCoins(getActivity()) + 500);
                rewardData.get(selectedPos).setCollected(true);
                adapter.notifyItemChanged(selectedPos);
                updateBalance();
                break;
        }
    }

    /**
     * Reads the coin count from AppPreference, copies it into the stored User and saves that user
     * again. The same number is written to the "balance" field of users/<userId> in Firestore. The
     * Firestore update is not awaited or checked, so the local count is updated even if the remote
     * write fails.
     */
    private void updateBalance() {
        User userDetails = AppPreference.getUserDetails(getActivity());
        userDetails.setBalance(AppPreference.getCoins(getActivity()));
        AppPreference.setUserDetails(getActivity(), userDetails);

        CollectionReference ref = firestore.collection("users");
        ref.document(userDetails.getUserId()).update("balance", AppPreference.getCoins(getActivity()));
        // The label shows the balance from the updated User, passed through AppUtil.formatNumber.
        tvCoins.setText(AppUtil.formatNumber(userDetails.getBalance()));
    }
}
