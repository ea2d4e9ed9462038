package com.lf.controler.tools;

import com.lf.controler.tools.download.helper.BaseCallBackLoader;

import org.json.JSONObject;

import java.util.HashMap;

/** The app's settings from /config. */
public class Config {
    private static Config sInstance;
    private volatile JSONObject mValues = new JSONObject();

    public static synchronized Config getConfig() {
        if (sInstance == null) {
            sInstance = new Config();
        }
        return sInstance;
    }

    public void load() {
        new BaseCallBackLoader("/config", (ok, result, params, loader) -> {
        }) {
            @Override
            protected void parse(String result) throws Exception {
                mValues = new JSONObject(result);
            }
        }.loadWithParams(new HashMap<String, String>());
    }

    /** The value of key, or defaultValue when the key is absent or nothing was loaded. */
    public String getString(String key, String defaultValue) {
        return mValues.optString(key, defaultValue);
    }
}
