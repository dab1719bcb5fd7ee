/*
 * WebView client for the mode page: it sends the first result tag's text to runjs.getDataMode,
 * answers HTTP auth through AppUpdater, and shows a retry toast on errors.
 */
package com.talrinia.raiden;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class ModeWebViewClient extends WebViewClient {

    public void onPageFinished(WebView view, String url)
    {
        AppUtil.NSLog(" reg load finish! ");
        // The page evaluates the innerHTML expression. Without a result0 tag, the script throws
        // and getDataMode is never called.
        String script_get_val = String.format("window.runjs.getDataMode(%s)", "document.getElementsByTagName('result0')[0].innerHTML");

        view.loadUrl( "javascript:"+script_get_val );
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm )
    {
        AppUpdater.answerHttpAuth(handler, host, "YOUR_BASIC_AUTH_USER", "YOUR_BASIC_AUTH_PASSWORD");
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        // 画面上に文字列を表示する
        AppUtil.NSLog("onReceivedError:" + description);
        Toast.makeText(AppUtil.context, "通信できませんでした！後でもう一度試してください！", Toast.LENGTH_LONG).show();
    }

}
