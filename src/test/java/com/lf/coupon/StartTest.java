package com.lf.coupon;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        Server.start();
    }

    @After
    public void tearDown() throws Exception {
        Server.reset();
    }

    @Test
    public void launcherShowsTheMeTabLoggedOut() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("点击登录", ((TextView) activity.findViewById(R.id.fragment_myaccount_taobaoname)).getText().toString());
        assertEquals("0.0", ((TextView) activity.findViewById(R.id.fragment_myaccount_balance)).getText().toString());
    }
}
