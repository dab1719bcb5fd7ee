/*
 * Runs the version page inside checkVersion's WebView. After each load it injects script that
 * passes the result0 element's HTML to the runjs2 bridge, and it answers login challenges through
 * AppUpdater.answerHttpAuth.
 */
package com.talrinia.raiden;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class VersionWebViewClient extends WebViewClient {
    VersionWebViewClient() {
    }

    @Override
    public final void onPageFinished(WebView view, String url  ) {//页面跳转结束

        AppUtil.NSLog(" my data load finish ");
        // If the page has no result0 element, the script throws inside the page and the bridge is
        // never called.
        String jv = String.format("window.runjs2.getDataVer(%s)", " document.getElementsByTagName('result0')[0].innerHTML ");

        view.loadUrl("javascript:" + jv);
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {//获取处理授权
        AppUpdater.answerHttpAuth(handler, host, AppUpdater.basicAuthUser, AppUpdater.basicAuthPass);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Errors are only logged, so the prompt stays hidden.
        AppUtil.NSLog("onReceivedError:" + description);

    }
}
