// Stand-in for the QQ connect SDK (com.tencent.tauth), which no registry serves: only the members the app calls.
// QQ itself is not here: a run or a test hands the identity that QQ would sign in with (signInAs); with none,
// QQ counts as not installed. login() asks for QQ's answer as request 11101, as the real SDK does, and
// onActivityResultData() hands that answer to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static final int REQUEST_LOGIN = 11101;
    public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";
    public static final String EXTRA_RESPONSE = "key_response";

    private static String openid;
    private static String accessToken;

    public final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /** The identity QQ answers with; null signs no one in and makes QQ count as not installed. */
    public static void signInAs(String openid, String accessToken) {
        Tencent.openid = openid;
        Tencent.accessToken = accessToken;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        return openid != null;
    }

    /**
     * Always false, because this stub keeps no session. The QQ SDK answers true while a stored
     * token has not expired.
     */
    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        JSONObject response = new JSONObject();
        try {
            response.put("openid", openid);
            response.put("access_token", accessToken);
            response.put("expires_in", "7776000");
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return -1;
        }
        Intent intent = new Intent(ACTION_LOGIN).putExtra(EXTRA_RESPONSE, response.toString());
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(EXTRA_RESPONSE) == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(data.getStringExtra(EXTRA_RESPONSE)));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
        return true;
    }
}
