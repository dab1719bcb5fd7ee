package com.talrinia.raiden;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

public final class AdPlacer {

    /** The screen that ads are placed on. */
    public static AppCompatActivity activity;
    /** A loaded banner waiting for a screen. */
    public static AdView pendingAd;

    public static void show(AdView ad) {
        pendingAd = null;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        ViewGroup parent = (ViewGroup) content.getChildAt(0);
        // A banner replaced by a new load is gone from the screen, not left under the new one.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) if (parent.getChildAt(i) instanceof AdView) parent.removeViewAt(i);
        attach(ad, parent, 320, 50);
    }

    /**
     * Adds the view to the parent at width x height dp, moving it from an old parent.
     */
    public static void attach(View view, ViewGroup parent, int width, int height) {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        float density = parent.getResources().getDisplayMetrics().density;
        parent.addView(view, new ViewGroup.LayoutParams((int) (width * density), (int) (height * density)));
    }
}
