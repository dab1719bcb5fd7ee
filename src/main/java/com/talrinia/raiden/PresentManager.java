package com.talrinia.raiden;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

public final class PresentManager
{
    /**
     * Preference key holding the epoch milliseconds of the last present claim.
     */
    private static String lastTimeKey = "KEY_LAST_TIME_GET_PRESENT";

    static
    {
        // Runs once, when the class is first loaded.
        AppUtil.is_FOR_RELEASE();
    }

    private static void saveLastTimeGetPresent()
    {
        // Without preferences nothing is saved and no error is raised.
        if(BannerHost.getPreferences() == null)  return;

        SharedPreferences.Editor editor = BannerHost.getPreferences().edit();
        editor.putLong(lastTimeKey, System.currentTimeMillis());
        editor.apply();
    }

    public static void setImageHidden(boolean val)
    {
        // no button is bound here, so nothing is shown or hidden
        ImageView giftButton = null;
        if (giftButton != null) giftButton.setVisibility(val ? View.INVISIBLE : View.VISIBLE);
    }

    public static void showPresent(int val)
    {
        // Zero shows nothing and leaves pendingReward untouched.
        if(val == 0)  return;
        DraraNix.RewardedAdManager.pendingReward = 0;
        try {
            // no button is bound here, so this always ends in the catch block
            ImageView btn = null;
            btn.setVisibility(View.INVISIBLE);
            btn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AppUtil.NSLog("error:518:" + e.getLocalizedMessage());
        } finally {
            // Runs even when the button update fails, so every nonzero call saves the time and
            // sets presentGiven.
            saveLastTimeGetPresent();
            AppUpdater.presentGiven = true;
        }
    }
}
