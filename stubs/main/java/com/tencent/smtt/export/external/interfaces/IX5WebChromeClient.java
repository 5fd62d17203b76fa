// Stand-in for the X5 (TBS) SDK's chrome-client interface (see com.tencent.smtt.sdk.QbSdk): the custom-view callback only.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
