package com.lf.coupon.activity;

import android.app.Activity;

/** The 绑定邀请人 screen: its content lies beyond this program, so it shows its title only. */
public class BindInviteCodeActivity extends Activity {
}
