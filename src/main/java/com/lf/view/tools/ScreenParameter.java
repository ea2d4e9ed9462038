/*
 * Reads the current display metrics and returns the width and then the height in pixels as a
 * two-element array.
 */
package com.lf.view.tools;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenParameter {
    /** {width, height} of the display in pixels. */
    public static int[] getDisplayWidthAndHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
