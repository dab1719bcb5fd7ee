package com.talrinia.raiden;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

/**
 * The network state read from the system at start, this device's id and the review reminder.
 */
public final class NetworkState {

    public static boolean isNetActive;
    public static boolean isNetOK;

    /** Every this many starts of the main menu the review reminder asks once more. */
    private static final int REVIEW_INTERVAL = 10;

    static {
        ConnectivityManager cm = (ConnectivityManager) AppUtil.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        isNetActive = info != null;
        isNetOK = info != null && info.isConnected();
    }

    /**
     * A stable id of this device: made once and kept in the preferences.
     */
    public static String getUID() {
        SharedPreferences prefs = BannerHost.getPreferences();
        String uid = prefs.getString("key_uid", "");
        if (uid.length() == 0) {
            uid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("key_uid", uid).apply();
        }
        return uid;
    }

    /**
     * Counts the main menu's starts; every REVIEW_INTERVAL-th start, until the user has accepted
     * once, asks for a store review and opens the store page when accepted.
     */
    public static void remindUserReview() {
        final SharedPreferences prefs = BannerHost.getPreferences();
        if (prefs == null || prefs.getBoolean("key_reviewed", false)) return;
        int count = prefs.getInt("key_review_count", 0) + 1;
        prefs.edit().putInt("key_review_count", count).apply();
        if (count % REVIEW_INTERVAL != 0 || AppUtil.context_root_activity == null) return;
        new AlertDialog.Builder(AppUtil.context_root_activity)
                .setMessage(R.string.review_message)
                .setPositiveButton(R.string.review_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("key_reviewed", true).apply();
                        AppUpdater.openMarket(AppUtil.pckname);
                    }
                })
                .setNegativeButton(R.string.review_later, null)
                .show();
    }
}
