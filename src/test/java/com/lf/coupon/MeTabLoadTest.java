/*
 * Checks how the Me tab fills from the stub server: predicted income, the balance, which follows
 * income-refresh broadcasts, and the entry list, which shows only entries of the me_list group.
 * Each test stores the replies first, then logs in or starts MainActivity, and waits for the
 * asynchronous loads before asserting.
 */
package com.lf.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.lf.entry.EntryManager;
import com.lf.view.tools.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MeTabLoadTest extends AppTest {
    private static final String USER = "{\"user_id\":\"u1\",\"name\":\"Ann\",\"invitation_code\":\"C1\"}";

    /**
     * Stores the prediction for user u1 with the given total, logs in, then joins the today,
     * seven-day and thirty-day fields with spaces. It waits only until the thirty-day field is
     * non-empty.
     */
    private String predicted(String all) throws Exception {
        put("income/predict/u1", "{\"all\":" + all + ",\"today\":1,\"sevenday\":3,\"thirtyday\":9}");
        MainActivity activity = login(USER).get();
        await(() -> text(activity, R.id.tv_predie_mounth).length() > 0);
        return text(activity, R.id.tv_predie_today) + " " + text(activity, R.id.tv_predie_7day) + " "
                + text(activity, R.id.tv_predie_mounth);
    }

    @Test
    public void predictedIncomeFillsTheThreeFieldsAndNoTotalShowsZero() throws Exception {
        // A total of 10 shows the figures as 1.0, 3.0 and 9.0. A total of 0 shows 0 in each field
        // instead of the stored figures.
        assertEquals("1.0 3.0 9.0", predicted("10"));
        // The second login needs the first login's state cleared.
        reset();
        assertEquals("0 0 0", predicted("0"));
    }

    @Test
    public void balanceComesWithTheIncomeBroadcasts() throws Exception {
        put("income/u1", "{\"money\":12.5}");
        MainActivity activity = login(USER).pause().resume().get();
        await(() -> text(activity, R.id.fragment_myaccount_balance).equals("可提现12.5元"));
        assertEquals("可提现12.5元", text(activity, R.id.fragment_myaccount_balance));
        ((android.widget.TextView) activity.findViewById(R.id.fragment_myaccount_balance)).setText("");
        app.sendBroadcast(new Intent("com.lf.income.refresh"));
        // Idling the main looper delivers the broadcast before the assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("可提现12.5元", text(activity, R.id.fragment_myaccount_balance));
        androidx.fragment.app.FragmentManager fragments = activity.getSupportFragmentManager();
        // With the first fragment detached, the refresh and login broadcasts must be handled
        // without error; nothing is asserted after them.
        fragments.beginTransaction().detach(fragments.getFragments().get(0)).commitNow();
        app.sendBroadcast(new Intent("com.lf.income.refresh"));
        app.sendBroadcast(new Intent(com.my.m.user.UserManager.getInstance(app).getLoginAction()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void entriesOfTheMeListFillEntryListAndOpenTheirLinks() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        LinearLayout list = activity.findViewById(R.id.entry_list);
        // Entries of another group load and broadcast, yet the list stays hidden.
        put("entry/other/coupon", "[{\"image\":\"a\",\"url\":\"b\",\"title\":\"c\"}]");
        EntryManager.getInstance(app).load("other");
        await(() -> EntryManager.getInstance(app).get("other").size() > 0);
        // Waiting for the broadcast makes sure the tab got the load notice before visibility is
        // checked.
        awaitBroadcast(EntryManager.getInstance(app).getAction());
        assertEquals(View.GONE, list.getVisibility());
        // Only a me_list load adds rows. The one entry gives one row, and tapping it opens the
        // entry's url in WebActivity.
        put("entry/me_list/coupon", "[{\"image\":\"http://localhost:18080/e.png\",\"url\":\"http://localhost:18080/e\",\"title\":\"E\"}]");
        EntryManager.getInstance(app).load("me_list");
        await(() -> list.getChildCount() > 0);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost:18080/e", web.getStringExtra("showUri"));
    }

    @Test
    public void failedEntryLoadLeavesTheListHidden() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Nothing is stored for me_list, so the stub server answers 404. The load broadcasts
        // baseloader_status false, and the list stays GONE.
        Intent done = awaitBroadcast(EntryManager.getInstance(app).getAction());
        assertEquals(false, done.getBooleanExtra("baseloader_status", true));
        assertEquals(View.GONE, activity.findViewById(R.id.entry_list).getVisibility());
    }
}
