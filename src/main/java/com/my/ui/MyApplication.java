package com.my.ui;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.lf.controler.tools.SoftwareData;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {

    /** The name of the process this code runs in. */
    public static String getCurProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return "";
    }

    /** Finishes Umeng's set-up; its pre-init runs before the user agrees. */
    public void initThirdSdk() {
        UMConfigure.init(this, SoftwareData.getMetaData("UMENG_APPKEY", this),
                SoftwareData.getMetaData("UMENG_CHANNEL", this), UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
