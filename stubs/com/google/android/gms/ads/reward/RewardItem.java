// Stand-in for the Google Mobile Ads SDK (not served here; an ad service is not rebuilt).
package com.google.android.gms.ads.reward;

public interface RewardItem {
    int getAmount();
}
