package com.my.ui.m;

import android.app.Activity;

/** The income list screen: its content lies beyond this program, so it shows its title only. */
public class IncomeListActivity extends Activity {
}
