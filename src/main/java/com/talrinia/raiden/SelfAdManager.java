/*
 * Manages the single in-house ad WebView held in AppUpdater.adHolder. The static block creates and
 * configures it when the class loads. attachSelfAd loads one of three bundled ad pages and places
 * the view in the activity. setSelfAdVisible and reloadSelfAd set adReady, which decides the
 * view's visibility at attach time.
 */
package com.talrinia.raiden;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
public final class SelfAdManager
{
    public static void setSelfAdVisible(boolean mode)
    {
        String str_mode = mode ? "true" : "false";

        // adReady is set even when no holder exists, so a later attachSelfAd still applies it.
        AppUpdater.adReady = mode;

        if(AppUpdater.adHolder != null)
        {
            AppUtil.NSLog(" set selfAd mode:" + str_mode );
            int vis =  mode ? View.VISIBLE : View.INVISIBLE;
            AppUpdater.adHolder.setVisibility(vis);
        }
    }

    public static void reloadSelfAd()
    {
        // Once PresentManager.showPresent has given a present, only adReady changes and nothing is
        // loaded.
        if(AppUpdater.presentGiven)
        {
            AppUpdater.adReady = true;
            return;
        }

        setSelfAdVisible(true);
        // The view is shown either way; the page is only reloaded while NetworkState reports a
        // connection.
        if(NetworkState.isNetOK)  AppUpdater.adHolder.loadUrl(AppUpdater.debugAdUrl);
    }

    static
    {
        // The static block runs before any static method here is first used, so the holder exists
        // when attach or reload touch it.
        if(AppUpdater.adHolder == null) AppUpdater.adHolder = new AdHolder(AppUtil.context);

        AppUpdater.adHolder.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            AppUpdater.adHolder.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // The cache is cleared and disabled, so each load fetches the page again.
        AppUpdater.adHolder.clearCache(true);
        AppUpdater.adHolder.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        AppUpdater.adHolder.setWebViewClient(new SelfAdWebViewClient());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            AppUpdater.adHolder.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    public static void attachSelfAd(AppCompatActivity activity)
    {
        int index = AppUtil.r.nextInt(3) + 1;

        String adPathHTML = String.format(Locale.JAPAN,"ad%d",index);
        String adPathDir = String.format(Locale.JAPAN,"%s/%s.html",adPathHTML, adPathHTML);
        try
        {
            String filePath = "file:///android_asset/" + adPathHTML + "/";
            String htmlContent = AppUtil.getAssetsToString(adPathDir);

            AppUpdater.adHolder.loadDataWithBaseURL(filePath, htmlContent, "text/html", "UTF8", null);

            AppUtil.NSLog("selfAD Path:file:///android_asset/" + adPathDir);
        }catch(Exception e)
        {
            AppUtil.NSLog("errirHTML:" + e.getLocalizedMessage());
        }

        FrameLayout content =  activity.findViewById(android.R.id.content);
        // The ad goes into the first child of the content frame, placed by AdPlacer at 320 by 50.
        ViewGroup parent = (ViewGroup)(content.getChildAt(0));
        AdPlacer.attach(AppUpdater.adHolder, parent, 320, 50);
        if(AppUpdater.adReady)
        {
            AppUtil.NSLog(" set selfAd visib ");
            AppUpdater.adHolder.setVisibility(View.VISIBLE);
        }else
        {
            AppUtil.NSLog(" set selfAd unvisib ");
            AppUpdater.adHolder.setVisibility(View.INVISIBLE);
        }
    }
}
