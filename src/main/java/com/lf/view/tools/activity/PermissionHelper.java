/*
 * Requests Android runtime permissions through an activity that static methods configure and
 * launch. Callers pass permissions, and optionally display names and usage texts. The static lists
 * keep only the permissions that are still denied, and the activity shows up to three name/usage
 * rows. It then asks the system for the permissions on the user's tap, automatically, or at once
 * when no names are stored. checkRequestResult hands the outcome to the stored callback and
 * finishes the activity. Refusals are remembered in the "permissions" shared preferences, so a
 * later attempt can send the user to the app's settings page instead.
 */
package com.lf.view.tools.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lf.base.R;

import java.util.ArrayList;

public class PermissionHelper extends Activity {
    public interface PermissionCallBack {
        void onGetPermissions(ArrayList<String> permissions);

        void onRefusedPermissions(ArrayList<String> permissions);
    }

    /**
     * Static fields carry the request from the static entry points into the activity instance,
     * since the Intent holds no extras; they stay set until onDestroy clears them.
     */
    private static PermissionCallBack mCallBack;
    private static ArrayList<String> mPermissions = new ArrayList<>();
    private static ArrayList<String> mNames = new ArrayList<>();
    /**
     * When filled by the full overload, mNames and mUseage line up with mPermissions by index;
     * onCreate shows only their first three entries.
     */
    private static ArrayList<String> mUseage = new ArrayList<>();

    private static boolean mAuto = false;

    /**
     * Set when the app details settings page is opened, so the next onResume reports results,
     * since no system dialog will call back.
     */
    boolean resumeFromDetailSettings = false;

    /**
     * Filters the three lists together by index down to the denied permissions. For example, [A,
     * B, C] with B granted stores [A, C] with their names and usages, so the name and usage lists
     * must be at least as long as permissions.
     */
    public static void requestPermissions(Context context, ArrayList<String> permissions, ArrayList<String> permissionNames, ArrayList<String> permissionUseage, PermissionCallBack permissionCallBack, boolean auto) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> deniedPermissions = getDeniedPermissions(context, permissions);
            mPermissions.clear();
            mNames.clear();
            mUseage.clear();
            for (int i = 0; i < permissions.size(); i++) {
                if (deniedPermissions.contains(permissions.get(i))) {
                    if (mPermissions != null) {
                        mPermissions.add(permissions.get(i));
                        mNames.add(permissionNames.get(i));
                        mUseage.add(permissionUseage.get(i));
                    }
                }
            }
            mAuto = auto;
        }
        // The short overload computes the same denied list, finds it equal to mPermissions, and so
        // leaves the names and usages in place.
        requestPermissions(context, permissions, permissionCallBack);
    }

    /**
     * Context may not be an activity, which is why the launch adds FLAG_ACTIVITY_NEW_TASK. Any
     * exception is caught and dropped, so in that case the callback is not called.
     */
    public static void requestPermissions(Context context, ArrayList<String> permissions, PermissionCallBack permissionCallBack) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ArrayList<String> deniedPermissions = getDeniedPermissions(context, permissions);

                if (deniedPermissions.size() > 0) {
                    // A direct call stores its own list, without names; the full overload has
                    // already stored this same list with its names.
                    if (!deniedPermissions.equals(mPermissions)) {
                        mPermissions.clear();
                        mPermissions.addAll(deniedPermissions);
                        mNames.clear();
                        mUseage.clear();
                    }
                    mCallBack = permissionCallBack;
                    Intent intent = new Intent();
                    intent.setClass(context, PermissionHelper.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // Reports the whole input list, which is the same set because nothing is
                    // denied.
                    permissionCallBack.onGetPermissions(permissions);
                }
            } else {
                permissionCallBack.onGetPermissions(permissions);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns an empty list for null input and below Android M.
     */
    public static ArrayList<String> getGotPermissions(Context context, ArrayList<String> permissions) {
        ArrayList<String> gotPermissions = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                        gotPermissions.add(permission);
                    }
                }
            }
        }
        return gotPermissions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_permission);

        // With no names, for example after the short overload, the explanation layout is hidden
        // and the system request starts at once.
        if (mNames != null && mNames.size() > 0) {

            TextView t1 = findViewById(R.id.permission_text_t1);
            t1.setText(mNames.get(0));
            TextView p1 = findViewById(R.id.permission_text_p1);
            p1.setText(mUseage.get(0));
        } else {
            findViewById(R.id.permission_layout_root).setVisibility(View.GONE);
            // Every request here uses code 0x7f, and onRequestPermissionsResult does not check it.
            requestPermissions(mPermissions.toArray(new String[mPermissions.size()]), 0x7f);
        }

        if (mNames != null && mNames.size() > 1) {

            TextView t2 = findViewById(R.id.permission_text_t2);
            t2.setText(mNames.get(1));
            TextView p2 = findViewById(R.id.permission_text_p2);
            p2.setText(mUseage.get(1));
        } else {
            findViewById(R.id.permission_layout_p2).setVisibility(View.GONE);
        }

        if (mNames != null && mNames.size() > 2) {

            TextView t3 = findViewById(R.id.permission_text_t3);
            t3.setText(mNames.get(2));
            TextView p3 = findViewById(R.id.permission_text_p3);
            p3.setText(mUseage.get(2));
        } else {
            findViewById(R.id.permission_layout_p3).setVisibility(View.GONE);
        }

        // In auto mode the buttons are hidden, unless a refused permission can now only be granted
        // from the settings page.
        if (mAuto && !needShowDetailSettings()) {
            findViewById(R.id.permission_layout_button).setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(mPermissions.toArray(new String[mPermissions.size()]), 0x7f);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are reported before the loop stores refusal flags; finish() only schedules the
        // end of the activity, so the loop still runs.
        checkRequestResult();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                SharedPreferences permissionPrefs = getSharedPreferences("permissions", MODE_PRIVATE);
                SharedPreferences.Editor editor = permissionPrefs.edit();
                // The key is the permission name plus "_refuse"; needShowDetailSettings reads it
                // back.
                editor.putBoolean(permissions[i] + "_refuse", true);
                editor.commit();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset first, so a later resume does not report the results a second time.
        if (resumeFromDetailSettings) {
            resumeFromDetailSettings = false;
            checkRequestResult();
        }
    }

    /**
     * Below M the result is empty, so callers treat every permission as granted.
     */
    public static ArrayList<String> getDeniedPermissions(Context context, ArrayList<String> permissions) {
        ArrayList<String> refusedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    refusedPermissions.add(permission);
                }
            }
        }
        return refusedPermissions;
    }

    /**
     * Both callbacks can fire for one request. For example, [A, B] with only A granted calls
     * onGetPermissions([A]) and then onRefusedPermissions([B]). The activity finishes even when no
     * callback is stored.
     */
    private void checkRequestResult() {
        if (mCallBack != null) {
            ArrayList<String> gotPermissions = getGotPermissions(this, mPermissions);
            if (gotPermissions.size() > 0) {
                mCallBack.onGetPermissions(gotPermissions);
            }

            ArrayList<String> refusedPermissions = getDeniedPermissions(this, mPermissions);
            if (refusedPermissions.size() > 0) {
                mCallBack.onRefusedPermissions(refusedPermissions);
            }
        }
        finish();
    }

    /**
     * True when any still-denied permission has a stored refusal flag and the system reports no
     * rationale should be shown, i.e. it will no longer ask for that permission.
     */
    private boolean needShowDetailSettings() {
        ArrayList<String> deniedPermissions = getDeniedPermissions(this, mPermissions);
        for (String permission : deniedPermissions) {
            SharedPreferences permissionPrefs = getSharedPreferences("permissions", MODE_PRIVATE);
            // A first request also reports no rationale, so the stored flag is what tells a past
            // refusal apart from a permission never asked for.
            if (permissionPrefs.getBoolean(permission + "_refuse", false) && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void doRequestPermissions() {
        if (!needShowDetailSettings()) {
            ArrayList<String> deniedPermissions = getDeniedPermissions(this, mPermissions);
            requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), 0x7f);
        } else {
            Uri packageURI = Uri.parse("package:" + getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            startActivity(intent);
            // onResume of this activity runs when the user comes back from settings, and sees this
            // flag.
            resumeFromDetailSettings = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared state so that the next launch starts fresh.
        mCallBack = null;
        mPermissions.clear();
        mNames.clear();
        mUseage.clear();
        mAuto = false;
    }

    public void ok(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            doRequestPermissions();
        }

        // INVISIBLE keeps the layout's space while the system dialog or the settings page is in
        // front.
        findViewById(R.id.permission_layout_root).setVisibility(View.INVISIBLE);
    }

    public void cancel(View view) {
        // The callback receives the mPermissions object itself, which onDestroy clears after
        // finish; a callback that keeps the list will later see it empty.
        mCallBack.onRefusedPermissions(mPermissions);
        finish();
    }
}
