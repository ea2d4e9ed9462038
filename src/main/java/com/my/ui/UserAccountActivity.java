package com.my.ui;

import android.app.Activity;

/** The account screen: its content lies beyond this program, so it shows its title only. */
public class UserAccountActivity extends Activity {
}
