/*
 * WebView client for the register page: after load it sends the page title and body, joined with
 * "|", to runjs.getDataBody, which reads the title as the result code. It also answers HTTP auth
 * through AppUpdater and shows a retry toast on errors.
 */
package com.talrinia.raiden;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class RegisterWebViewClient extends WebViewClient {

    public void onPageFinished(WebView view, String url)
    {
        AppUtil.NSLog(" reg load finish! ");
        // Joining with "|" lets getDataBody take the title back as parts[0].
        String script_get_val = String.format("window.runjs.getDataBody(%s)", " document.getElementsByTagName('title')[0].innerHTML + '|' + document.getElementsByTagName('body')[0].innerHTML ");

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
