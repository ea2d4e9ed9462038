package com.lf.coupon.activity;

import android.app.Activity;

/** The 兑换 screen: its content lies beyond this program, so it shows its title only. */
public class CouponExchangeActivity extends Activity {
}
