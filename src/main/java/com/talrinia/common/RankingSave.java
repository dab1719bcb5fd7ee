package com.talrinia.common;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import com.talrinia.raiden.AdConfig;
import com.talrinia.raiden.AppUpdater;
import com.talrinia.raiden.AppUtil;
import com.talrinia.raiden.NetworkState;

import java.util.Locale;

/**
 * The run's score and character, and sending a finished run's score to the ranking server.
 */
public class RankingSave {

    /** 0: nothing to send; -1: the run is over and its score is to be saved. */
    public static int myScore = 0;
    public static int character = 0;
    static WebView webView;

    public static void setCharacterEtc(int player) {
        character = player;
    }

    public static void delScore() {
        myScore = 0;
        CustomScore.score = 0;
    }

    /**
     * Sends a finished run's score (CustomScore) to the ranking server, once. The main menu, held
     * still since GameMenu.tryToProcessScore, takes touches again.
     */
    public static void dealWithScore(Activity activity) {
        if (myScore != -1) return;
        String uid = NetworkState.getUID();
        boolean registered = GameApp.sharedPreferences.getString("key_user_id", "").length() > 0;
        Locale locale = Locale.getDefault();
        String url = String.format(Locale.JAPAN, AppUpdater.setRankingUrl, AdConfig.appName, uid, "",
                registered ? 1 : 0, CustomScore.score, character,
                Uri.encode(locale.getDisplayCountry(Locale.ENGLISH)),
                Uri.encode(locale.getDisplayCountry(Locale.JAPANESE)),
                Uri.encode(locale.getDisplayCountry(Locale.CHINESE)),
                Uri.encode(Build.MODEL), AppUtil.r.nextInt(7777));
        if (webView == null) webView = new WebView(activity.getApplicationContext());
        webView.loadUrl(url);
        GameApp.sharedPreferences.edit().putString("key_user_id", uid).apply();
        delScore();
        AppUpdater.frameVisible = false;
    }
}
