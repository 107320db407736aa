// Part of the AppLovin MAX stand-in (ad service, not reachable here): loads and shows a full-screen
// ad on the main looper. Every load is filled unless a test calls setNoFill(true), and every rewarded
// video is watched to its end unless a test calls setClosedEarly(true).
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

abstract class FullscreenAd {

    private static boolean noFill;
    private static boolean closedEarly;
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MaxAd ad = new MaxAd() {};
    MaxAdListener listener;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * No such switch exists in AppLovin, where fill depends on the ad network.
     */
    public static void setNoFill(boolean noFill) {
        FullscreenAd.noFill = noFill;
    }

    public static void setClosedEarly(boolean closedEarly) {
        FullscreenAd.closedEarly = closedEarly;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    listener.onAdLoadFailed(adUnitId, 204);
                } else {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public void showAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplayed(ad);
                if (listener instanceof MaxRewardedAdListener) {
                    MaxRewardedAdListener rewarded = (MaxRewardedAdListener) listener;
                    rewarded.onRewardedVideoStarted(ad);
                    if (!closedEarly) {
                        rewarded.onRewardedVideoCompleted(ad);
                        rewarded.onUserRewarded(ad, new MaxReward() {});
                    }
                }
                listener.onAdHidden(ad);
            }
        });
    }
}
