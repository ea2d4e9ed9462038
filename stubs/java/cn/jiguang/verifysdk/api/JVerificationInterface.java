package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for JiGuang's verification SDK, which no registry serves: init always succeeds, and the
 * one-click sign-in answers 6000 with the device's ANDROID_ID as its token.
 */
public class JVerificationInterface {
    public static final int LOGIN_SUCCESS = 6000;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        callback.onResult(8000, "init success");
    }

    public static void loginAuth(Context context, RequestCallback<String> callback) {
        callback.onResult(LOGIN_SUCCESS, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
