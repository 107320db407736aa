/*
 * Runs a one-second loop on a Handler that spends one stored coin per tick. On every 61st tick it
 * also adds 0.001 to the stored mined points and passes the session total to the MineFragment. All
 * state is static, so one timer serves the whole app. createTimerObject must run before
 * continueTimer or stopTimer, and again before a restart, since only it clears isTimeStoped. The
 * loop ends when coins read 0 or when stopTimer is called.
 */
package com.fenlatec.shibainurewards.util;

import android.content.Context;
import android.icu.text.DecimalFormat;
import android.icu.text.DecimalFormatSymbols;
import android.os.Handler;

import com.fenlatec.shibainurewards.fragment.MineFragment;

import java.util.Locale;

public class Timer {

    private static int seconds = 0;
    private static double sessionPoints = 0;
    private static Handler handler;
    private static Runnable runnable;
    private static boolean isTimeStoped = false;
    private static Context mContext;
    private static MineFragment mMineFragment;

    public static void createTimerObject(Context mContext, MineFragment mFragment) {
        Timer.handler = new Handler();
        Timer.mMineFragment = mFragment;
        Timer.mContext = mContext;
        Timer.isTimeStoped = false;
        Timer.seconds = 0;
        Timer.sessionPoints = 0;
    }

    /**
     * Each call posts a new runnable one second ahead, and that runnable calls this method again,
     * so the field always holds the pending tick that stopTimer removes.
     */
    public static void continueTimer() {
        Timer.runnable = new Runnable() {
            public void run() {
                int oldCoins = AppPreference.getCoins(mContext);
                if (oldCoins == 0) {
                    stopTimer();
                } else {
                    // seconds climbs from 0 to 60 over 60 ticks, and the 61st tick awards points
                    // instead; for example, stored "0.002" becomes "0.003" and sessionPoints grows
                    // by 0.001.
                    if (seconds == 60) {
                        seconds = 0;
                        double totalPoints = 0.001;

                        if (AppPreference.getUserMinePoints(mContext).equals("0")) {
                            sessionPoints = 0.001;
                        } else {
                            totalPoints = Double.parseDouble(AppPreference.getUserMinePoints(mContext));
                            sessionPoints = sessionPoints + 0.001;
                            totalPoints = totalPoints + 0.001;
                        }

                        // Uses at most eight decimals in US format, which keeps the string
                        // readable by parseDouble and drops double rounding noise.
                        DecimalFormat df = new DecimalFormat("0.########", DecimalFormatSymbols.getInstance(Locale.US));
                        AppPreference.setUserMinePoints(mContext, df.format(totalPoints));
                        AppPreference.setCoins(mContext, oldCoins - 1);
                        mMineFragment.increaseText(df.format(sessionPoints));
                    } else {
                        AppPreference.setCoins(mContext, oldCoins - 1);
                        seconds++;
                        mMineFragment.tvTotalCoins.setText("Coins Left " + AppPreference.getCoins(mContext));
                    }

                    if (!isTimeStoped) {
                        continueTimer();
                    }
                }
            }
        };

        Timer.handler.postDelayed(runnable, 1000);
    }

    public static void stopTimer() {
        isTimeStoped = true;
        Timer.seconds = 0;
        Timer.sessionPoints = 0;
        Timer.handler.removeCallbacks(runnable);
        mMineFragment.stopTextAnimate();
    }

}
