package cn.jiguang.api.utils;

import android.content.Context;

/** Stand-in for JiGuang's collection consent switch: the SDK itself is not served. */
public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
    }
}
