package com.lf.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.lf.tools.comm.MsgBean;
import com.lf.tools.comm.MyMsgHandler;
import com.my.m.user.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class CouponApplicationTest extends AppTest {
    /**
     * Joins all log entries for the tag into one string; a tag with no entries yields "[]".
     */
    private String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).toString();
    }

    @Test
    public void belowTheAgreementOnlyUmengIsPreInitialised() {
        // No agreement flag is stored yet, so only the Umeng pre-init runs and the app stays in
        // STATUS_RECYCLE.
        assertEquals(CouponApplication.STATUS_RECYCLE, app.getAppStatus());
        assertTrue(logs("UMConfigure").contains("preInit umeng-key default"));
        assertFalse(logs("UMConfigure").contains("init umeng-key"));
        // Three empty lists, "[][][]", prove that the kepler, verification and app tags logged
        // nothing.
        assertEquals("[][][]", logs("kepler") + logs("verification") + logs("CouponApplication"));
        assertFalse(app.getSharedPreferences("device", Context.MODE_PRIVATE).contains("did"));
    }

    @Test
    public void atTheAgreementTheSdksAreSetUp() {
        // The flag is committed first, then onCreate is run again so that start-up sees the
        // accepted agreement.
        app.getSharedPreferences("app_info", Context.MODE_PRIVATE).edit().putInt("user_agreement", 1).commit();
        app.onCreate();
        assertTrue(logs("UMConfigure").contains("init umeng-key default"));
        assertTrue(logs("kepler").contains("onSuccess"));
        assertTrue(logs("verification").contains("8000"));
        assertTrue(logs("CouponApplication").contains("onSuccess"));
        assertTrue(app.getSharedPreferences("device", Context.MODE_PRIVATE).contains("did"));
    }

    @Test
    public void needShowSuccessSetsTheInvitationCodeAndBadJsonNothing() {
        SharedPreferences info = app.getSharedPreferences("app_info", Context.MODE_PRIVATE);
        // A body that is not JSON must leave the flag unset. Valid JSON with invite_code then sets
        // the flag to 1 and puts the code on the user.
        MyMsgHandler.getInstance().handleMsg(new MsgBean("need_show_success", "not json"));
        assertFalse(info.contains("need_show_success"));
        MyMsgHandler.getInstance().handleMsg(new MsgBean("need_show_success", "{\"invite_code\":\"A1\"}"));
        assertEquals(1, info.getInt("need_show_success", 0));
        assertEquals("A1", UserManager.getInstance(app).getUser().getInvitation_code());
    }
}
