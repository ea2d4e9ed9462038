/*
 * Exercises PermissionHelper. Permissions already granted go straight to the callback. The rest
 * open the helper screen, which lists them with cancel and OK buttons, or which asks the system at
 * once in auto mode. System results are split into granted and refused lists, and a refusal is
 * remembered in the permissions preferences. A permission the system will no longer prompt for
 * sends the user to the app's settings screen. The callback collects into got and refused, which
 * the tests then compare.
 */
package com.lf.coupon;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_CONTACTS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.lf.view.tools.activity.PermissionHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

public class PermissionHelperTest extends AppTest {
    /**
     * Both lists accumulate across all callbacks within one test.
     */
    private final ArrayList<String> got = new ArrayList<>();
    private final ArrayList<String> refused = new ArrayList<>();

    private final PermissionHelper.PermissionCallBack callBack = new PermissionHelper.PermissionCallBack() {
        public void onGetPermissions(ArrayList<String> permissions) {
            got.addAll(permissions);
        }

        public void onRefusedPermissions(ArrayList<String> permissions) {
            refused.addAll(permissions);
        }
    };

    /**
     * Copying gives a mutable list, since Arrays.asList alone is fixed-size.
     */
    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** Requests as a caller does and gives the prompt screen it started, or null. */
    private ActivityController<PermissionHelper> request(boolean auto, String... permissions) {
        // Labels and purposes follow the same order as the permissions: camera/scan,
        // location/nearby, phone/customer service, contacts/friends.
        PermissionHelper.requestPermissions(app, list(permissions), list("相机", "位置", "电话", "通讯录"),
                list("扫码", "附近", "客服", "好友"), callBack, auto);
        // Granted permissions start no screen, so null means the callback has already been
        // answered.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(PermissionHelper.class, intent).setup();
    }

    /**
     * Button 0 of the row is cancel and button 1 is OK.
     */
    private static void tap(Activity activity, int button) {
        ((ViewGroup) activity.findViewById(R.id.permission_layout_button)).getChildAt(button).performClick();
    }

    @Test
    public void grantedPermissionsComeAtOnceAndDeniedOnesShowUpToThreeRows() {
        PermissionHelper four = request(false, CAMERA, ACCESS_FINE_LOCATION, CALL_PHONE, READ_CONTACTS).get();
        // All four permissions are denied; the third row holds the phone label and purpose.
        assertEquals("电话 客服", text(four, R.id.permission_text_t3) + " " + text(four, R.id.permission_text_p3));
        shadowOf(app).grantPermissions(CAMERA);
        // Once camera is granted, the helper answers through onGetPermissions without opening a
        // screen.
        assertNull(request(false, CAMERA));
        assertEquals(list(CAMERA), got);
        // Granted camera is left out, so location moves up to row one and row two is hidden.
        PermissionHelper one = request(false, CAMERA, ACCESS_FINE_LOCATION).get();
        assertEquals("位置 附近", text(one, R.id.permission_text_t1) + " " + text(one, R.id.permission_text_p1));
        assertEquals(View.GONE, one.findViewById(R.id.permission_layout_p2).getVisibility());
    }

    @Test
    public void okAsksTheSystemAndTheResultIsReportedAndRemembered() {
        PermissionHelper helper = request(false, CAMERA, ACCESS_FINE_LOCATION).get();
        tap(helper, 1);
        // OK asks the system for every listed permission in one request.
        assertArrayEquals(new String[]{CAMERA, ACCESS_FINE_LOCATION}, shadowOf(helper).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(CAMERA);
        // The result is fed by hand. The granted permission goes to got, and the denied one goes
        // to refused and is saved under its name plus "_refuse". Then the helper finishes.
        helper.onRequestPermissionsResult(0x7f, new String[]{CAMERA, ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(list(CAMERA) + " " + list(ACCESS_FINE_LOCATION), got + " " + refused);
        assertTrue(app.getSharedPreferences("permissions", 0).getBoolean(ACCESS_FINE_LOCATION + "_refuse", false));
        assertTrue(helper.isFinishing());
    }

    @Test
    public void cancelRefuses() {
        PermissionHelper helper = request(false, CAMERA).get();
        // Cancel reports every listed permission as refused without asking the system.
        tap(helper, 0);
        assertEquals(list(CAMERA), refused);
        assertTrue(helper.isFinishing());
    }

    @Test
    public void aPermissionTheSystemNoLongerAsksForGoesToTheSettingsScreen() {
        // Camera was refused before, but the system still shows the rationale, so OK asks the
        // system again.
        app.getSharedPreferences("permissions", 0).edit().putBoolean(CAMERA + "_refuse", true).commit();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        PermissionHelper asked = request(false, CAMERA).get();
        tap(asked, 1);
        assertEquals(CAMERA, shadowOf(asked).getLastRequestedPermission().requestedPermissions[0]);
        // Without the rationale, OK opens the app details settings instead. Coming back with
        // camera still not granted reports it as refused.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
        ActivityController<PermissionHelper> controller = request(false, CAMERA);
        tap(controller.get(), 1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());
        controller.pause().resume();
        assertEquals(list(CAMERA), refused);
    }

    @Test
    public void theShortFormAsksForItsOwnListAndReportsIt() {
        // The short form takes only the permissions and the callback, and asks the system as soon
        // as the screen is set up, with no tap.
        PermissionHelper.requestPermissions(app, list(READ_CONTACTS), callBack);
        PermissionHelper helper = Robolectric.buildActivity(PermissionHelper.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertArrayEquals(new String[]{READ_CONTACTS}, shadowOf(helper).getLastRequestedPermission().requestedPermissions);
        helper.onRequestPermissionsResult(0x7f, new String[]{READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(list(READ_CONTACTS), refused);
    }

    @Test
    public void autoModeSkipsTheButtons() {
        // Auto mode hides the buttons and requests at once.
        PermissionHelper helper = request(true, CAMERA).get();
        assertEquals(View.GONE, helper.findViewById(R.id.permission_layout_button).getVisibility());
        assertEquals(CAMERA, shadowOf(helper).getLastRequestedPermission().requestedPermissions[0]);
    }
}
