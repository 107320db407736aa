package com.fenlatec.shibainurewards.util;

import android.content.Context;
import android.icu.text.DecimalFormat;
import android.icu.text.DecimalFormatSymbols;
import android.os.Handler;

import com.fenlatec.shibainurewards.fragment.MineFragment;

import java.util.Locale;

public class Timer {

    private static int number = 0;
    private static double value = 0;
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
        Timer.number = 0;
        Timer.value = 0;
    }

    public static void continueTimer() {
        Timer.runnable = new Runnable() {
            public void run() {
                int oldCoins = AppPreference.getCoins(mContext);
                if (oldCoins == 0) {
                    stopTimer();
                } else {
                    if (number == 60) {
                        number = 0;
                        double dec = 0.001;

                        if (AppPreference.getUserMinePoints(mContext).equals("0")) {
                            value = 0.001;
                        } else {
                            dec = Double.parseDouble(AppPreference.getUserMinePoints(mContext));
                            value = value + 0.001;
                            dec = dec + 0.001;
                        }

                        DecimalFormat df = new DecimalFormat("0.########", DecimalFormatSymbols.getInstance(Locale.US));
                        AppPreference.setUserMinePoints(mContext, df.format(dec));
                        AppPreference.setCoins(mContext, oldCoins - 1);
                        mMineFragment.increaseText(df.format(value));
                    } else {
                        AppPreference.setCoins(mContext, oldCoins - 1);
                        number++;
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
        Timer.number = 0;
        Timer.value = 0;
        Timer.handler.removeCallbacks(runnable);
        mMineFragment.stopTextAnimate();
    }

}
