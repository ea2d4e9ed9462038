/*
 * Opens WebActivity on url under a fixed help title, which it reads from the title and showUri
 * extras.
 */
package com.lf.coupon;

import android.content.Context;
import android.content.Intent;

import com.lf.view.tools.activity.WebActivity;

public class CouponManager {
    /** Opens the help page at url. */
    public static void openHelp(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", "帮助与反馈");
        intent.putExtra("showUri", url);
        context.startActivity(intent);
    }
}
