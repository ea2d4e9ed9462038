/*
 * A plain platform Dialog with no content or behaviour of its own.
 */
package com.lf.view.tools;

import android.app.Dialog;
import android.content.Context;

public class WaitDialog extends Dialog {
    public WaitDialog(Context context) {
        super(context);
    }
}
