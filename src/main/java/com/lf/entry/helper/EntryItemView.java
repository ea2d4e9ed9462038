/*
 * A row view for one Entry, where a tap opens WebActivity with the entry's title and url.
 */
package com.lf.entry.helper;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.lf.entry.Entry;
import com.lf.view.tools.activity.WebActivity;

/** Shows one entry; a tap opens its link. */
public class EntryItemView extends LinearLayout implements View.OnClickListener {
    private Entry mEntry;

    public EntryItemView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setEntry(Entry entry, int position, int count) {
        // position and count are not used here.
        mEntry = entry;
    }

    @Override
    public void onClick(View v) {
        // setEntry must have run before the first tap, since the extras are read from mEntry.
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("title", mEntry.getTitle());
        intent.putExtra("showUri", mEntry.getUrl());
        getContext().startActivity(intent);
    }
}
