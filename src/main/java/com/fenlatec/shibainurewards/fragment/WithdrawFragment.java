/*
 * Shows the user's stored coin balance and checks a withdrawal form. When the form passes, it
 * records the request in Firestore and takes the coins off both the local preference store and the
 * user's Firestore document. The click handler validates the input, withdrawAmount writes and
 * deducts, and updateWithdrawBalance re-reads preferences to refresh mUser and the balance text.
 * Two AppLovin MAX ad views load with auto-refresh, become visible once an ad arrives, reload
 * after a failed load and are destroyed with the fragment's view.
 */
package com.fenlatec.shibainurewards.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.fenlatec.shibainurewards.R;
import com.fenlatec.shibainurewards.model.user.User;
import com.fenlatec.shibainurewards.util.AppPreference;
import com.fenlatec.shibainurewards.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class WithdrawFragment extends Fragment {

    private EditText edtWithdrawAddress, edtWithdrawAmount;
    private Button btWithdraw;
    private TextView tvAmount;
    private User mUser;
    /**
     * Holds the last balance read by updateWithdrawBalance and is only displayed; validation and
     * deduction read the coin count from preferences afresh.
     */
    private double amount = 0;
    /**
     * Lower bound compared with the parsed entry. The message on the last branch carries the same
     * figure as literal text, separate from this field.
     */
    private double minAmount = 50000;
    private MaxAdView bannerAdView;
    private MaxAdView mrecAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_withdraw, container, false);
        mUser = AppPreference.getUserDetails(getActivity());
        tvAmount = v.findViewById(R.id.textView17);
        btWithdraw = v.findViewById(R.id.button8);
        edtWithdrawAddress = v.findViewById(R.id.editText2);
        edtWithdrawAmount = v.findViewById(R.id.editText3);
        bannerAdView = v.findViewById(R.id.maxAdView4);
        mrecAdView = v.findViewById(R.id.maxAdView7);

        // The ad setup sits in a try block so that an exception here still lets the button wiring
        // and balance display below run.
        try {
            bannerAdView.setListener(bannerAdListener);
            bannerAdView.loadAd();
            bannerAdView.startAutoRefresh();

            mrecAdView.setListener(mrecAdListener);
            mrecAdView.loadAd();
            mrecAdView.startAutoRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

        btWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, and only the first failing one is reported: address
                // present, amount present, amount of one to nine digits, amount at least
                // minAmount, amount not above stored coins. The nine-digit pattern keeps parseInt
                // within int range, at most 999999999. The pattern is matched on the untrimmed
                // text, so "50000 " is rejected as not whole coins, while "49999" passes the
                // pattern and reaches the minimum message.
                if (edtWithdrawAddress.getText().toString().trim().isEmpty())
                    Toast.makeText(getActivity(), "Please enter your withdraw address", Toast.LENGTH_SHORT).show();
                else if (edtWithdrawAmount.getText().toString().trim().isEmpty())
                    Toast.makeText(getActivity(), "Please enter your withdraw coins", Toast.LENGTH_SHORT).show();
                else if (!edtWithdrawAmount.getText().toString().matches("[0-9]{1,9}"))
                    Toast.makeText(getActivity(), "Please enter whole coins", Toast.LENGTH_SHORT).show();
                else if (Integer.parseInt(edtWithdrawAmount.getText().toString()) >= minAmount) {
                    // Equal values pass: with 60000 stored and 60000 entered, withdrawAmount runs
                    // and leaves 0.
                    if (AppPreference.getCoins(getActivity()) < Integer.parseInt(edtWithdrawAmount.getText().toString())) {
                        Toast.makeText(getActivity(), "Coins should be less then " + AppPreference.getCoins(getActivity()), Toast.LENGTH_SHORT).show();
                    } else {
                        withdrawAmount();
                    }
                } else {
                    Toast.makeText(getActivity(), "Minimum Withdrawal is 50000 coins", Toast.LENGTH_SHORT).show();
                }
            }
        });
        updateWithdrawBalance();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the auto-refresh started in onCreateView for both ad views.
        bannerAdView.destroy();
        mrecAdView.destroy();
    }

    private void withdrawAmount() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // A new document id is generated on the client, and the request map is written under it;
        // the amount is stored as the typed string, not as a number.
        String randomId = db.collection("withdrawals").document().getId();
        Map<String, Object> map = new HashMap<>();
        map.put("amount", edtWithdrawAmount.getText().toString());
        map.put("withdrawAddress", edtWithdrawAddress.getText().toString());
        map.put("withdrawDate", AppUtil.getCreationDate());
        map.put("userId", mUser.getUserId());
        // The outcome of this write is not observed, so the local deduction below runs straight
        // away whatever the server result.
        db.collection("withdrawals").document(randomId).set(map);
        int enteredAmount = Integer.parseInt(edtWithdrawAmount.getText().toString());
        int presentAmount = AppPreference.getCoins(getActivity());
        // For example, with 75000 stored and 50000 entered, 25000 is put in mUser, then in
        // preferences, then in the user document.
        presentAmount = presentAmount - enteredAmount;
        mUser.setBalance(presentAmount);
        AppPreference.setCoins(getActivity(), presentAmount);
        AppPreference.setUserDetails(getActivity(), mUser);
        // Reading coins back right after setCoins gives the new value, because apply() updates the
        // in-memory preferences at once.
        db.collection("users").document(mUser.getUserId()).update("balance", AppPreference.getCoins(getActivity()));
        Toast.makeText(getActivity(), "Coins withdrawal request is sent", Toast.LENGTH_SHORT).show();
        edtWithdrawAmount.setText("");
        edtWithdrawAddress.setText("");
        updateWithdrawBalance();
    }

    /**
     * Also called after each withdrawal; the (int) cast loses nothing because getCoins returns an
     * int.
     */
    public void updateWithdrawBalance() {
        mUser = AppPreference.getUserDetails(getActivity());
        amount = AppPreference.getCoins(getActivity());
        tvAmount.setText(AppUtil.formatNumber((int) amount));
    }

    /**
     * Only onAdLoaded and onAdLoadFailed act: the banner is made visible when an ad loads, and
     * loadAd is called again straight after a failed load.
     */
    private MaxAdViewAdListener bannerAdListener = new MaxAdViewAdListener() {
        @Override
        public void onAdExpanded(MaxAd ad) {

        }

        @Override
        public void onAdCollapsed(MaxAd ad) {

        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            bannerAdView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {

        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, int errorCode) {

        }


        @Override
        public void onAdHidden(MaxAd ad) {

        }

        @Override
        public void onAdClicked(MaxAd ad) {

        }

        @Override
        public void onAdLoadFailed(String adUnitId, int errorCode) {
            try {
                bannerAdView.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles the medium rectangle view the same way as the banner listener, with the visibility
     * change also wrapped in a try block.
     */
    private MaxAdViewAdListener mrecAdListener = new MaxAdViewAdListener() {
        @Override
        public void onAdExpanded(MaxAd ad) {

        }

        @Override
        public void onAdCollapsed(MaxAd ad) {

        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            try {
                mrecAdView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {

        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, int errorCode) {

        }


        @Override
        public void onAdHidden(MaxAd ad) {

        }

        @Override
        public void onAdClicked(MaxAd ad) {

        }

        @Override
        public void onAdLoadFailed(String adUnitId, int errorCode) {
            try {
                mrecAdView.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
