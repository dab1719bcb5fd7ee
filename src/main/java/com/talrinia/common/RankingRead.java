/*
 * Loads a ranking page in one WebView, created on first use and then reused, and runs a script
 * when each page finishes loading. The script gathers the contents of the numbered result tags and
 * passes them to the bridge's getRanking. The bridge formats the rows and sets them on the
 * ListView given to the latest readRanking call. It does this on the main thread.
 */
package com.talrinia.common;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talrinia.raiden.AdConfig;
import com.talrinia.raiden.AppUpdater;
import com.talrinia.raiden.AppUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads a ranking list from the ranking server's page: its rows come in result0, result1, ...
 * tags as "rank|name|score|country" and fill the ListView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class RankingRead {

    static WebView webView;
    /**
     * Replaced on each readRanking call, so a result that arrives late fills the most recently
     * given list.
     */
    private static ListView listView;

    public static class RankingBridge {
        /** rows joined by "|+|", "0" when the page has none. */
        @JavascriptInterface
        public void getRanking(String data) {
            final ArrayList<String> rows = new ArrayList<>();
            // "0" is the script's marker for a page with no result tags; such a page sets an empty
            // adapter, clearing the list.
            if (!data.equals("0")) {
                // Example: "1|AAA|500|X|+|2|BBB|400" gives the row "1. AAA  500  X"; the second
                // row has only three columns and is skipped.
                for (String row : data.split("\\|\\+\\|")) {
                    String[] cols = row.split("\\|");
                    if (cols.length < 4) continue;
                    rows.add(cols[0] + ". " + cols[1] + "  " + cols[2] + "  " + cols[3]);
                }
            }
            // JavascriptInterface methods run on a background thread, so the adapter is set
            // through a main-looper handler.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listView != null) {
                        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, rows));
                    }
                }
            });
        }
    }

    private static class RankingClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The loop stops at the first missing resultN tag, so rows after a gap in the
            // numbering are not read.
            view.loadUrl("javascript: (function(){ var res = '';"
                    + " for (var i = 0; document.getElementsByTagName('result' + i).length > 0; i++) {"
                    + " if (res != '') res += '|+|'; res += document.getElementsByTagName('result' + i)[0].innerHTML; }"
                    + " window.runjs3.getRanking(res == '' ? '0' : res); })()");
        }
    }

    /**
     * kind 0: the global list, 1: this country's, 2: this user's.
     */
    public static void readRanking(ListView list, int kind) {
        listView = list;
        if (webView == null) {
            webView = new WebView(AppUtil.context);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new RankingBridge(), "runjs3");
            webView.setWebViewClient(new RankingClient());
        }
        // Only kind 1 sends the country name and only kind 2 the stored user id; other kinds send
        // empty strings there.
        String country = kind == 1 ? Locale.getDefault().getDisplayCountry(Locale.ENGLISH) : "";
        String user = kind == 2 ? GameApp.sharedPreferences.getString("key_user_id", "") : "";
        // Raw offset in minutes, without daylight saving; for example, UTC+9 gives 540.
        int diffMinutes = TimeZone.getDefault().getRawOffset() / 60000;
        // The flag is 1 only for the global list; the random 0 to 7776 value makes repeated loads
        // use differing URLs.
        String url = String.format(Locale.JAPAN, AppUpdater.rankingUrl, AdConfig.appName, Uri.encode(country),
                diffMinutes, String.valueOf(RankingSave.character), user, kind == 0 ? 1 : 0, AppUtil.r.nextInt(7777));
        webView.loadUrl(url);
    }
}
