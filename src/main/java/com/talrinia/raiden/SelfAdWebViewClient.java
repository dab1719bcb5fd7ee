/*
 * WebView client for the in-house ad. Both URL override callbacks pass the URL to
 * AppUpdater.shouldOverrideUrl, so older and Lollipop-and-later WebViews route links the same way.
 * HTTP auth uses AppUpdater's stored user and password, and errors are only logged.
 */
package com.talrinia.raiden;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SelfAdWebViewClient extends WebViewClient {

    public void onPageFinished(WebView view, String url)
    {
        AppUtil.NSLog(" self ad load finish  ");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // The cast assumes this client is set only on an AdHolder, which is how SelfAdManager uses
        // it.
        return AppUpdater.shouldOverrideUrl((AdHolder)view, url);
    }

    @SuppressWarnings("NullableProblems")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
    {
        AppUtil.NSLog("  444444  ");
        // The request's Uri is turned into a string, so both overloads pass the same form.
        return AppUpdater.shouldOverrideUrl((AdHolder)view, request.getUrl().toString());
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm )
    {
        if (AppUpdater.answerHttpAuth(handler, host, AppUpdater.authUser, AppUpdater.authPass)) AppUtil.NSLog(" pass basic !! ");
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        AppUtil.NSLog(" :onReceivedError: " + description);
        AppUtil.objToInt(view.getTag());
    }
}
