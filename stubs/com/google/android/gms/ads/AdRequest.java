// Stand-in for the Google Mobile Ads SDK (not served here; an ad service is not rebuilt).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {}

    /** Answers a load on the main looper: a non-empty unit id loads, an empty one fails. */
    static void answer(String unitId, Runnable loaded, Runnable failed) {
        boolean ok = unitId != null && unitId.length() > 0;
        new Handler(Looper.getMainLooper()).post(ok ? loaded : failed);
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
