/*
 * Callback that receives one BaseResp result object from the OpenSDK.
 */
package app.core;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信返回结果回调
 */
public interface ResponseListener {
    void onResponse(BaseResp baseResp);
}
