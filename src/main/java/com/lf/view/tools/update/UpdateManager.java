/*
 * Runs the in-app update. checkUpdate fetches /update on a loader thread, parse compares its
 * version_code with the installed one, and the outcome is handled on the UI thread. When a newer
 * version exists, a dialog offers it, and accepting downloads its url into the task's file on a
 * new thread before opening the system installer through a FileProvider URI. When there is nothing
 * newer or the check fails, a toast is shown only when silent is false.
 */
package com.lf.view.tools.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lf.controler.tools.download.DownloadTask;
import com.lf.controler.tools.download.helper.BaseCallBackLoader;

import org.json.JSONObject;

import java.util.HashMap;

/** Checks /update for a newer version_code and installs it. */
public class UpdateManager {
    private final Activity mActivity;
    private JSONObject mUpdate;
    /**
     * Written by parse on the loader thread, and read only after the listener has posted to the UI
     * thread.
     */
    private boolean mNewer;

    public UpdateManager(Activity activity) {
        mActivity = activity;
    }

    /** Without a newer version, silent false tells the user so. */
    public void checkUpdate(final DownloadTask task, final boolean silent) {
        new BaseCallBackLoader("/update", (ok, result, params, loader) -> mActivity.runOnUiThread(() -> {
            if (ok && mNewer) {
                showUpdate(task);
            } else if (!silent) {
                Toast.makeText(mActivity, ok ? "已是最新版本" : "检查更新失败", Toast.LENGTH_SHORT).show();
            }
        })) {
            @Override
            protected void parse(String result) throws Exception {
                mUpdate = new JSONObject(result);
                // For example, a server code of 12 against an installed 11 sets mNewer, while
                // equal codes do not. A missing version_code throws, so ok is false.
                mNewer = mUpdate.getInt("version_code") > mActivity.getPackageManager()
                        .getPackageInfo(mActivity.getPackageName(), 0).versionCode;
            }
        }.loadWithParams(new HashMap<String, String>());
    }

    private void showUpdate(final DownloadTask task) {
        new AlertDialog.Builder(mActivity).setTitle("发现新版本").setMessage(mUpdate.optString("desc"))
                .setNegativeButton("取消", null)
                .setPositiveButton("更新", (dialog, which) -> {
                    task.setUrl(mUpdate.optString("url"));
                    new Thread(() -> {
                        // A failed download shows nothing, and the installer opens only after the
                        // file is fully written.
                        if (task.download()) {
                            mActivity.runOnUiThread(() -> install(task));
                        }
                    }).start();
                }).show();
    }

    private void install(DownloadTask task) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider",
                task.getFile()), "application/vnd.android.package-archive");
        // The installer can read the file only through this URI grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivity(intent);
    }
}
