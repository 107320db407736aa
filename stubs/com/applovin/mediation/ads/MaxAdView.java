// Stand-in for AppLovin MAX's MaxAdView (ad service, not reachable here): a grey placeholder box
// whose every load is filled, reported on the main looper.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {

    private MaxAdViewAdListener listener;

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(new MaxAd() {});
                }
            }
        });
    }

    /**
     * Does nothing here; AppLovin's banner reloads itself on a timer.
     */
    public void startAutoRefresh() {
    }

    public void destroy() {
        listener = null;
    }
}
