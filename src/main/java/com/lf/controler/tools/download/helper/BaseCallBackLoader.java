/*
 * Fetches app_host plus the path on a new thread, with the params as the query, and reads the
 * whole body as UTF-8. It hands the body to the subclass's parse(), then calls the listener
 * exactly once with ok, the raw text and the same params. Any failure in building the URL,
 * fetching or parsing is swallowed and reported only as ok=false.
 */
package com.lf.controler.tools.download.helper;

import com.lf.app.App;
import com.lf.controler.tools.download.DownloadTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/** Requests app_host + its path with the params as the query, on a thread of its own. */
public class BaseCallBackLoader {
    public interface LoaderListener {
        /** Called on the loader's thread; ok is false when the request or the parse failed. */
        void onloadOver(boolean ok, String result, HashMap<String, String> params, BaseCallBackLoader loader);
    }

    private final String mPath;
    private final LoaderListener mListener;

    public BaseCallBackLoader(String path, LoaderListener listener) {
        mPath = path;
        mListener = listener;
    }

    /** Reads the answer; throwing makes the load fail. */
    protected void parse(String result) throws Exception {
    }

    public void loadWithParams(final HashMap<String, String> params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                boolean ok = false;
                try {
                    StringBuilder url = new StringBuilder(App.string("app_host")).append(mPath);
                    // The first param gets '?' and each later one '&'. Keys go in unencoded and
                    // values URL-encoded, e.g. {user_id=7} gives host/income?user_id=7. A null
                    // value is sent as the text "null".
                    char separator = '?';
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        url.append(separator).append(param.getKey()).append('=')
                                .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                        separator = '&';
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = new URL(url.toString()).openStream()) {
                        DownloadTask.copy(in, out);
                    }
                    // result is set before parse, so a failed parse still reports the body with
                    // ok=false.
                    result = out.toString("UTF-8");
                    parse(result);
                    ok = true;
                } catch (Exception e) {
                }
                // This runs on the worker thread, so listeners that touch the UI must post back to
                // it.
                mListener.onloadOver(ok, result, params, BaseCallBackLoader.this);
            }
        }).start();
    }
}
