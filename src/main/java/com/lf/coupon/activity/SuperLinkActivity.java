package com.lf.coupon.activity;

import android.app.Activity;

/** The 超级链接 screen: its content lies beyond this program, so it shows its title only. */
public class SuperLinkActivity extends Activity {
}
