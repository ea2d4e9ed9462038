package com.lf.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lf.controler.tools.Config;
import com.lf.coupon.activity.*;
import com.lf.tools.comm.MsgBean;
import com.lf.tools.comm.MyMsgHandler;
import com.lf.view.tools.activity.WebActivity;
import com.my.ui.UserAccountActivity;
import com.my.ui.m.IncomeListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import im.kit.ConversationActivity;

public class LinksTest extends AppTest {
    private MainActivity activity;

    /** Taps the view of that id; gives the screen it started, or null. */
    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private String events() {
        return ShadowLog.getLogsForTag("MobclickAgent").toString();
    }

    @Test
    public void loggedOutTheLinksAskToLogInFirstAndTheToolbarCountsMessages() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Logged out, none of these links may start a screen; each only shows the toast "请先登录"
        // (please log in first).
        for (int id : new int[]{R.id.layout_exchange, R.id.fragment_myaccount_profit_layout, R.id.fragment_more_kefu_layout,
                R.id.income_rebate_buy, R.id.tv_all_rebate, R.id.income_rebate_share, R.id.fragment_myaccount_invite_layout,
                R.id.fragment_myaccount_bindinvite_layout, R.id.fragment_myaccount_superlink, R.id.fragment_myaccount_coll,
                R.id.fragment_myaccount_history}) {
            assertNull(tap(id));
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            // Resetting keeps one link's toast from being taken for the next link's.
            ShadowToast.reset();
        }
        // Even when refused, the invite and agent links still report their click events.
        assertTrue(events().contains("onEvent invite click_invite") && events().contains("onEvent agent click"));
        // One "news" message should raise the unread count to 1. Item 1 of the toolbar menu holds
        // the count view, which is read after the pause and resume.
        MyMsgHandler.getInstance().handleMsg(new MsgBean("news", "hi"));
        controller.pause().resume();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("1", ((TextView) toolbar.getMenu().getItem(1).getActionView()).getText().toString());
        // The name must reach the tab that is already shown, so the check waits for it before
        // asserting.
        signInAs("{\"user_id\":\"u1\",\"name\":\"Ann\"}");
        tap(R.id.fragment_more_feedback_layout);
        await(() -> text(activity, R.id.fragment_myaccount_taobaoname).equals("Ann"));
        assertEquals("Ann", text(activity, R.id.fragment_myaccount_taobaoname));
    }

    @Test
    public void loggedInEachLinkOpensItsScreen() throws Exception {
        // This user has an invitation code, so the invite link leads to MyAgentActivity rather
        // than to the apply page.
        activity = login("{\"user_id\":\"u1\",\"name\":\"Ann\",\"invitation_code\":\"C1\"}").get();
        Object[][] links = {{R.id.layout_exchange, CouponExchangeActivity.class}, {R.id.fragment_myaccount_profit_layout, IncomeListActivity.class},
                {R.id.fragment_more_kefu_layout, ConversationActivity.class}, {R.id.income_rebate_buy, RebateActivity.class},
                {R.id.tv_all_rebate, RebateActivity.class}, {R.id.income_rebate_share, ShareRebateActivity.class},
                {R.id.fragment_myaccount_superlink, SuperLinkActivity.class}, {R.id.fragment_myaccount_coll, CollActivity.class},
                {R.id.fragment_myaccount_history, FootprintActivity.class}, {R.id.fragment_myaccount_login_layout, UserAccountActivity.class},
                {R.id.fragment_myaccount_bindinvite_layout, BindInviteCodeActivity.class},
                {R.id.fragment_myaccount_invite_layout, MyAgentActivity.class}};
        for (Object[] link : links) {
            // Each link is tapped in turn, and the intent it started must name the expected class
            // as its component.
            assertEquals(((Class<?>) link[1]).getName(), tap((Integer) link[0]).getComponent().getClassName());
        }
        // Feedback opens a web page; its address, the url_kf_web string, comes in the showUri
        // extra.
        assertEquals(app.getString(R.string.url_kf_web), tap(R.id.fragment_more_feedback_layout).getStringExtra("showUri"));
        for (String event : new String[]{"super_link_open me", "coll_open me", "history_open me", "my_agent agent", "agent click", "invite click_invite"}) {
            assertTrue(event, events().contains("onEvent " + event));
        }
    }

    @Test
    public void agentWithoutInvitationCodeOpensTheApplyPageAndABoundInviterIsToldSo() throws Exception {
        // This user has friend_code but no invitation_code, so the invite link leads to the apply
        // page and binding is refused.
        activity = login("{\"user_id\":\"u1\",\"name\":\"Ann\",\"friend_code\":\"F1\"}").get();
        // With no agent_url in the config yet, the built-in partner page is opened.
        assertEquals("http://localhost:18080/activity/partner/index.html", tap(R.id.fragment_myaccount_invite_layout).getStringExtra("showUri"));
        assertTrue(events().contains("onEvent apply_agent open_apply"));
        // Once the config holds agent_url, the same link opens that URL in WebActivity. The await
        // makes sure the config load finished before the tap.
        put("config", "{\"agent_url\":\"http://localhost:18080/agent\"}");
        Config.getConfig().load();
        await(() -> Config.getConfig().getString("agent_url", "").length() > 0);
        Intent apply = tap(R.id.fragment_myaccount_invite_layout);
        assertEquals(WebActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("http://localhost:18080/agent", apply.getStringExtra("showUri"));
        // A bound inviter starts nothing; the toast "已绑定邀请人:F1" reports the inviter's code F1.
        assertNull(tap(R.id.fragment_myaccount_bindinvite_layout));
        assertEquals("已绑定邀请人:F1", ShadowToast.getTextOfLatestToast());
        // The apply path must not count as an invite click.
        assertTrue(!events().contains("invite click_invite"));
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalledElseTheUserIsTold() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        // A version_code of 10 yields only the toast "已是最新版本" (already up to date), while 11 below
        // yields the update dialog.
        put("update", "{\"version_code\":10}");
        tap(R.id.fragment_more_update_layout);
        // The answer arrives asynchronously, so the test polls until a toast exists.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // The newer version carries the APK's URL and a description, which becomes the dialog's
        // message; app.apk is stored as the file to download.
        put("update", "{\"version_code\":11,\"url\":\"http://localhost:18080/app.apk\",\"desc\":\"新版本\"}");
        put("app.apk", "apk");
        tap(R.id.fragment_more_update_layout);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本", shadowOf(dialog).getMessage().toString());
        // Confirming starts the download, which ends in a view intent with the APK MIME type; that
        // intent hands the file to the package installer.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda hand out the intent. Since getNextStartedActivity
        // removes what it returns, the first non-null read must be kept.
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }
}
