package app.core.web;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * Base of the app's X5 chrome clients; the X5 defaults stand until a subclass overrides them.
 */
public class BaseWebChromeClient extends WebChromeClient {
}
