package com.lf.coupon.activity;

import android.app.Activity;

/** The 我的代理 screen: its content lies beyond this program, so it shows its title only. */
public class MyAgentActivity extends Activity {
}
