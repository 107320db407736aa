/*
 * Static helpers shared by the screens: full-screen mode, a network check, dialog buttons in the
 * primary color, one shared progress dialog, number formatting with grouping, task-clearing intent
 * flags and a timestamp string.
 */
package com.fenlatec.shibainurewards.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.fenlatec.shibainurewards.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtil {

    /**
     * Only one progress dialog is tracked; showing a new one replaces the reference, so
     * hideProgressDialog can dismiss only the most recent one.
     */
    private static ProgressDialog progressDialog;

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network, as with no connection at all, counts as offline.
        return info != null && info.isConnected();
    }

    public static void setDialogThemeButton(Context context, AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        // A dialog's buttons can only be fetched after it is shown, so it is shown here before
        // recoloring; callers get a dialog that is already on screen.
        dialog.show();
        int color = ContextCompat.getColor(context, R.color.colorPrimary);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
    }

    public static void showProgressDialog(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static String formatNumber(int number) {
        // The US locale fixes comma grouping whatever the device locale, e.g. 1250000 becomes
        // "1,250,000".
        return String.format(Locale.US, "%,d", number);
    }

    public static void clearAllIntent(Intent intent) {
        // Together these flags start the target in a fresh task and drop the earlier screens, so
        // Back cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public static String getCreationDate() {
        // Day, month and four-digit year, then 24-hour time to the second, taken from the current
        // clock.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date());
    }
}
