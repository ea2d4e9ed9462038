/*
 * An ImageView that always shows the platform's stock preferences icon, set once when it is built.
 */
package com.lf.activity.view.tools;

import android.content.Context;
import android.widget.ImageView;

/** A settings icon. */
public class SettingsView extends ImageView {
    public SettingsView(Context context) {
        super(context);
        setImageResource(android.R.drawable.ic_menu_preferences);
    }
}
