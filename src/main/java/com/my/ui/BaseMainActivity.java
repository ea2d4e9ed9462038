package com.my.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.lf.app.App;
import com.lf.controler.tools.download.DownloadTask;

import java.io.File;

public class BaseMainActivity extends AppCompatActivity {
    /** The app's update download, into the cache folder that the file provider shares. */
    public static DownloadTask getUpdateDownloadTask() {
        return new DownloadTask(new File(App.mContext.getCacheDir(), "update.apk"));
    }
}
