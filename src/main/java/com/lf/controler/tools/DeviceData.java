package com.lf.controler.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceData {

    /** Makes the device id on the first call and keeps it. */
    public static void initDid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        if (!preferences.contains("did")) {
            preferences.edit().putString("did", UUID.randomUUID().toString()).commit();
        }
    }
}
