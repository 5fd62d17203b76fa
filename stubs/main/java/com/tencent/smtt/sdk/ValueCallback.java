// Stand-in for the X5 (TBS) SDK's value callback (see QbSdk): the system WebView's callback under the X5 name.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
