/*
 * Checks signing in through the Me tab and how the user is kept. It covers the name and invitation
 * code shown, the login or register-and-login broadcast, the user surviving a reset, and the
 * reload of the user on each resume, where a failed reload leaves the screen as it was.
 */
package com.lf.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.my.m.user.UserManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class SignInTest extends AppTest {
    @Test
    public void signingInShowsTheUserWhoIsKeptAcrossRestarts() throws Exception {
        MainActivity activity = login("{\"user_id\":\"u1\",\"name\":\"Ann\",\"icon_url\":\"http://localhost:18080/a.png\",\"invitation_code\":\"C1\"}").get();
        assertEquals("Ann", text(activity, R.id.fragment_myaccount_taobaoname));
        // The invitation code line reads "邀请码 C1" (invitation code C1).
        assertEquals("邀请码 C1", text(activity, R.id.fragment_myaccount_rebate));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_account_invite_copy).getVisibility());
        // The login broadcast must have been sent. After the reset, UserManager must still report
        // the same signed-in user.
        assertNotNull(awaitBroadcast(UserManager.getInstance(app).getLoginAction()));
        reset();
        assertEquals("Ann", UserManager.getInstance(app).getUser().getName());
        assertTrue(UserManager.getInstance(app).isLogin());
    }

    @Test
    public void aNewAccountRegistersAndLogsInWithoutAnInvitationCodeLine() throws Exception {
        // is_new marks a new account, which leads to the register-and-login broadcast. With no
        // invitation_code, the code line is hidden.
        MainActivity activity = login("{\"user_id\":\"u2\",\"name\":\"Bo\",\"is_new\":true}").get();
        assertNotNull(awaitBroadcast(UserManager.getInstance(app).getRegistAndLoginAction()));
        assertEquals("Bo", text(activity, R.id.fragment_myaccount_taobaoname));
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_myaccount_rebate).getVisibility());
    }

    @Test
    public void aResumeReloadsTheUserAndAFailedReloadLeavesTheScreen() throws Exception {
        ActivityController<MainActivity> controller = login("{\"user_id\":\"u1\",\"name\":\"Ann\",\"invitation_code\":\"C1\"}");
        String update = UserManager.getInstance(app).getUpdateUserAction();
        // Nothing is stored for user/info/u1 yet, so the reload fails with baseloader_status false
        // and the name stays Ann.
        controller.pause().resume();
        assertEquals(false, awaitBroadcast(update).getBooleanExtra("baseloader_status", true));
        assertEquals("Ann", text(controller.get(), R.id.fragment_myaccount_taobaoname));
        put("user/info/u1", "{\"user_id\":\"u1\",\"name\":\"Ann Lee\",\"invitation_code\":\"C1\"}");
        // Earlier broadcasts are cleared so the wait can't match the previous reload.
        shadowOf(app).clearBroadcastIntents();
        controller.pause().resume();
        assertEquals(true, awaitBroadcast(update).getBooleanExtra("baseloader_status", false));
        assertEquals("Ann Lee", text(controller.get(), R.id.fragment_myaccount_taobaoname));
        // An empty user object loads, and the code line, having no code, is hidden.
        put("user/info/u1", "{}");
        shadowOf(app).clearBroadcastIntents();
        controller.pause().resume();
        awaitBroadcast(update);
        assertEquals(View.GONE, controller.get().findViewById(R.id.fragment_myaccount_rebate).getVisibility());
    }
}
