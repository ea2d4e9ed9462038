package com.lf.app;

import android.app.Application;
import android.content.Context;

import com.lf.controler.tools.Config;

public class App {
    public static Context mContext;

    public static void onCreate(Application application) {
        mContext = application;
        Config.getConfig().load();
    }

    /** The app's resource id of the given name. */
    public static int id(String name) {
        return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
    }

    /** The app's string of the given name. */
    public static String string(String name) {
        return mContext.getString(mContext.getResources().getIdentifier(name, "string", mContext.getPackageName()));
    }
}
