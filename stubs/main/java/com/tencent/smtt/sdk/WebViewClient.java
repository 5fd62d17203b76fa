// Stand-in for the X5 (TBS) SDK's WebViewClient (see QbSdk): the callbacks the app overrides, called by WebView.
package com.tencent.smtt.sdk;

public class WebViewClient {

    /** False: the WebView loads the URL itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
