/*
 * A process-wide holder of the latest balance. load() sends the signed-in user's id to /income on
 * a loader thread, parse() swaps in a new snapshot, and the listener then broadcasts the status so
 * screens can re-read getMemorySnapshot().
 */
package com.lf.coupon.logic.money;

import android.content.Context;
import android.content.Intent;

import com.lf.controler.tools.download.helper.BaseCallBackLoader;
import com.my.m.user.UserManager;

import org.json.JSONObject;

import java.util.HashMap;

/** Loads the logged-in user's balance from /income and keeps it in memory. */
public class IncomeLoader {
    private static IncomeLoader sInstance;
    private final Context mContext;
    /**
     * It starts at 0 so readers never see null, and it is volatile because parse writes it on the
     * loader thread.
     */
    private volatile IncomeSnapshot mSnapshot = new IncomeSnapshot(0);

    private IncomeLoader(Context context) {
        mContext = context;
    }

    public static synchronized IncomeLoader getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept, so the singleton outlives no activity.
            sInstance = new IncomeLoader(context.getApplicationContext());
        }
        return sInstance;
    }

    public String getAction() {
        return mContext.getPackageName() + ".income";
    }

    public IncomeSnapshot getMemorySnapshot() {
        return mSnapshot;
    }

    /** Broadcasts getAction() with baseloader_status when done. */
    public void load() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserManager.getInstance(mContext).getUser().getUser_id());
        // On failure the previous snapshot stays, and the broadcast carries
        // baseloader_status=false.
        new BaseCallBackLoader("/income", (ok, result, map, loader) ->
                mContext.sendBroadcast(new Intent(getAction()).putExtra("baseloader_status", ok))) {
            @Override
            protected void parse(String result) throws Exception {
                mSnapshot = new IncomeSnapshot(new JSONObject(result).getDouble("money"));
            }
        }.loadWithParams(params);
    }
}
