/*
 * Caches entry lists by id. load(id) asks /entry for that id with the key given to init(), parse()
 * builds the list and stores it under the id, and the listener broadcasts the id with the status
 * so views can fetch the list through get(id). The map is guarded by the manager's monitor because
 * parse runs on the loader thread.
 */
package com.lf.entry;

import android.content.Context;
import android.content.Intent;

import com.lf.controler.tools.download.helper.BaseCallBackLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** Loads entry lists by id from /entry. */
public class EntryManager {
    private static EntryManager sInstance;
    private final Context mContext;
    private final HashMap<String, ArrayList<Entry>> mEntries = new HashMap<>();
    /**
     * Until init is called this is null, and it is then sent as the text "null".
     */
    private String mKey;

    private EntryManager(Context context) {
        mContext = context;
    }

    public static synchronized EntryManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EntryManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public void init(String key) {
        mKey = key;
    }

    public String getAction() {
        return mContext.getPackageName() + ".entry";
    }

    /** The loaded list of that id, empty before it loads. */
    public synchronized ArrayList<Entry> get(String id) {
        ArrayList<Entry> list = mEntries.get(id);
        // On a miss a fresh empty list is returned and not stored. On a hit the stored list itself
        // is returned, not a copy.
        return list == null ? new ArrayList<Entry>() : list;
    }

    /** Broadcasts getAction() with the extras id and baseloader_status when done. */
    public void load(final String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("key", mKey);
        new BaseCallBackLoader("/entry", (ok, result, map, loader) -> mContext.sendBroadcast(
                new Intent(getAction()).putExtra("id", id).putExtra("baseloader_status", ok))) {
            @Override
            protected void parse(String result) throws Exception {
                JSONArray array = new JSONArray(result);
                ArrayList<Entry> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // optString gives empty strings for missing fields instead of failing the
                    // load.
                    list.add(new Entry(item.optString("image"), item.optString("url"), item.optString("title")));
                }
                synchronized (EntryManager.this) {
                    // A later successful load of the same id replaces the list, while a failed one
                    // leaves the old list in place.
                    mEntries.put(id, list);
                }
            }
        }.loadWithParams(params);
    }
}
