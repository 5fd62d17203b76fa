/*
 * Prints to standard output each URL the web view is about to load and each page that finishes
 * loading, then leaves all handling to the default WebViewClient behaviour.
 */
package app.web.view;

import com.lantavik.front_end.view.FrontEndFragment;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class FragmentWebViewClient extends WebViewClient {
    public final FrontEndFragment fragment;

    public FragmentWebViewClient(FrontEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        System.out.println("webView_shouldOverrideUrlLoading_Url" + url);
        // Returning super's value keeps the default decision on loading.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        System.out.println("webView_onPageFinished_Url" + url);
        super.onPageFinished(webView, url);
    }
}
