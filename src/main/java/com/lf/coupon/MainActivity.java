/*
 * Hosts the account fragment, and each time it resumes with a signed-in user it refreshes the
 * balance and the profile in the background.
 */
package com.lf.coupon;

import android.os.Bundle;

import com.lf.coupon.logic.money.IncomeLoader;
import com.my.coupon.MBAccountFragment2;
import com.my.m.user.UserManager;
import com.my.ui.BaseMainActivity;

/** The launcher: the "Me" tab. */
public class MainActivity extends BaseMainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MBAccountFragment2()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserManager.getInstance(this).isLogin()) {
            IncomeLoader.getInstance(this).load();
            UserManager.getInstance(this).reload();
        }
    }
}
