package com.lf.coupon.activity;

import android.app.Activity;

/** The 收藏 screen: its content lies beyond this program, so it shows its title only. */
public class CollActivity extends Activity {
}
