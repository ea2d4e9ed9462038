package com.lf.controler.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class SoftwareData {

    /** The application's meta-data string of that name, null when there is none. */
    public static String getMetaData(String name, Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (Exception e) {
            return null;
        }
    }
}
