package app.test;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import app.network.StandInServerRule;

import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.mathematics_android.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/** Plays the WeChat app for the area tests: it is installed, and it answers an auth request through the SDK's own channel. */
public final class WeChat {

    private WeChat() {
    }

    /**
     * Registers a package named com.tencent.mm carrying the signature the SDK expects, so the SDK
     * treats WeChat as installed.
     */
    public static void install() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        // the SDK checks that WeChat carries Tencent's signing certificate
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        // The signature is read by reflection from the SDK's own field, so the check passes with
        // whatever value this SDK build compares against.
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        shadowOf(BaseApplication.instance.getPackageManager()).installPackage(weChat);
    }

    /** WeChat's answer to the auth request, with this code; returns the WXEntryActivity that takes it, set up. */
    public static WXEntryActivity answer(StandInServerRule rule, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The answer is addressed to this app's own package, as WeChat would address it.
        args.targetPkgName = BaseApplication.getContext().getPackageName();
        args.content = "weixin://sendresp?appid=" + BaseApplication.WECHAT_APP_ID;
        args.bundle = answer;
        MMessageActV2.send(BaseApplication.getContext(), args);
        // Builds the activity from the intent the send started, so it receives the answer's
        // extras.
        return Robolectric.buildActivity(WXEntryActivity.class, Screens.awaitStarted(rule, WXEntryActivity.class)).setup().get();
    }
}
