/*
 * Forwards events, each with one value, to Umeng's MobclickAgent through one shared instance.
 */
package com.lf.tools.datacollect;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Records the app's events with Umeng. */
public class DataCollect {
    private static final DataCollect sInstance = new DataCollect();

    /**
     * context is not used, and every call returns the same instance.
     */
    public static DataCollect getInstance(Context context) {
        return sInstance;
    }

    public void addEvent(Context context, String id, String value) {
        MobclickAgent.onEvent(context, id, value);
    }
}
