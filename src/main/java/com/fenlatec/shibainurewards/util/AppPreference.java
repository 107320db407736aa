/*
 * Static helpers over the app's default SharedPreferences for the login flag, coin balance, push
 * token, mined points, serialized user, night mode and ad network choice. Every method looks up
 * the default preferences from the given context on each call and writes with apply(), which
 * changes the in-memory values at once and saves to disk in the background. Every call overwrites
 * the static mPrefs and mPrefsEditor fields, and no method relies on what an earlier call left in
 * them.
 */
package com.fenlatec.shibainurewards.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.fenlatec.shibainurewards.model.user.User;

public class AppPreference {

    private static SharedPreferences mPrefs;
    private static SharedPreferences.Editor mPrefsEditor;

    /**
     * Returns true when "is_logged_in" has never been written, as after install or after
     * clearAllPreferences.
     */
    public static boolean isUserLoggedOut(Context mContext) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return mPrefs.getBoolean("is_logged_in", true);
    }

    public static void setUserLoggedOut(Context mContext, Boolean choice) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        mPrefsEditor = mPrefs.edit();
        mPrefsEditor.putBoolean("is_logged_in", choice);
        mPrefsEditor.apply();
    }

    /**
     * The balance is stored as an int and reads 0 when unset; Timer stops its loop when it reads 0
     * here.
     */
    public static int getCoins(Context mContext) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return mPrefs.getInt("userCoins", 0);
    }

    public static void setCoins(Context mContext, int coins) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        mPrefsEditor = mPrefs.edit();
        mPrefsEditor.putInt("userCoins", coins);
        mPrefsEditor.apply();
    }

    public static void setFirebaseToken(Context mContext, String token) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        mPrefsEditor = mPrefs.edit();
        mPrefsEditor.putString("firebaseToken", token);
        mPrefsEditor.apply();
    }

    public static String getFirebaseToken(Context mContext) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return mPrefs.getString("firebaseToken", "");
    }

    /**
     * Stored as a decimal string with default "0". Timer tests for exactly "0" and otherwise
     * parses the value with Double.parseDouble, so it must stay dot-separated, such as "0.003".
     */
    public static String getUserMinePoints(Context mContext) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return mPrefs.getString("userMinePoints", "0");
    }

    public static void setUserMinePoints(Context mContext, String points) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        mPrefsEditor = mPrefs.edit();
        mPrefsEditor.putString("userMinePoints", points);
        mPrefsEditor.apply();
    }

    /**
     * The whole User is stored as one Gson JSON string under "userData".
     */
    public static void setUserDetails(Context mContext, User user) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        mPrefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String jsonData = gson.toJson(user);
        mPrefsEditor.putString("userData", jsonData);
        mPrefsEditor.apply();
    }

    /**
     * With nothing stored the lookup yields "", for which Gson returns null, so callers get null
     * until setUserDetails has run.
     */
    public static User getUserDetails(Context mContext) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        Gson gson = new Gson();
        String json = mPrefs.getString("userData", "");
        return gson.fromJson(json, User.class);
    }

    public static boolean isNightModeActivated(Context mContext) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return mPrefs.getBoolean("app_mode", false);
    }

    public static void setNightModeActivated(Context mContext, Boolean choice) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        mPrefsEditor = mPrefs.edit();
        mPrefsEditor.putBoolean("app_mode", choice);
        mPrefsEditor.apply();
    }

    public static void setAdNetwork(Context mContext, String network){
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        mPrefsEditor = mPrefs.edit();
        mPrefsEditor.putString("addNetwork", network);
        mPrefsEditor.apply();
    }
    /**
     * Returns "0" when no network has been saved.
     */
    public static String getAdNetwork(Context mContext){
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return mPrefs.getString("addNetwork", "0");
    }

    /**
     * Removes every key, so afterwards the getters return their defaults, for example 0 from
     * getCoins and true from isUserLoggedOut.
     */
    public static void clearAllPreferences(Context mContext){
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        mPrefsEditor = mPrefs.edit();
        mPrefsEditor.clear();
        mPrefsEditor.apply();
    }
}
