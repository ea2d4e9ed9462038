/*
 * Launching MainActivity with no user shows the Me tab logged out: the name reads "点击登录" (tap to
 * log in) and the balance reads 0.0.
 */
package com.lf.coupon;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {
    @Test
    public void launcherShowsTheMeTabLoggedOut() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("点击登录", ((TextView) activity.findViewById(R.id.fragment_myaccount_taobaoname)).getText().toString());
        assertEquals("0.0", ((TextView) activity.findViewById(R.id.fragment_myaccount_balance)).getText().toString());
    }
}
