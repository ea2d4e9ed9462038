package com.lf.coupon.activity;

import android.app.Activity;

/** The 分享赚 screen: its content lies beyond this program, so it shows its title only. */
public class ShareRebateActivity extends Activity {
}
