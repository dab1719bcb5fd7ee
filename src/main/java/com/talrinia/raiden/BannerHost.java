package com.talrinia.raiden;

import android.content.SharedPreferences;

import com.google.android.gms.ads.AdView;
import com.talrinia.common.GameApp;

public final class BannerHost {

    public static AdView currentBanner;

    /**
     * Shows a loaded banner on the current screen, or keeps it until a screen is set.
     */
    public static void attachBanner(AdView ad) {
        currentBanner = ad;
        if (AdPlacer.activity == null) {
            AdPlacer.pendingAd = ad;
        } else {
            AdPlacer.show(ad);
        }
    }

    /**
     * The app's preferences, null before the app has started.
     */
    public static SharedPreferences getPreferences() {
        return GameApp.sharedPreferences;
    }
}
