package cn.com.chinatelecom.account.api;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for China Telecom's auth SDK: only its main-thread Handler is used. */
public class CtAuth {
    public static Handler mHandler = new Handler(Looper.getMainLooper());
}
