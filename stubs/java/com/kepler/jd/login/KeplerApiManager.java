package com.kepler.jd.login;

import android.app.Application;

import com.kepler.jd.Listener.AsyncInitListener;

/** Stand-in for JD Kepler, which no registry serves: init succeeds when a key and secret are given. */
public class KeplerApiManager {
    public static void asyncInitSdk(Application application, String appKey, String secret, AsyncInitListener listener) {
        if (appKey.isEmpty() || secret.isEmpty()) listener.onFailure();
        else listener.onSuccess();
    }
}
