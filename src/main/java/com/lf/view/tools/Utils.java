package com.lf.view.tools;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

public class Utils {
    /** Loads the image at url into view at that width, keeping its aspect ratio. */
    public static void refreshImageWithUrl(ImageView view, String url, int width) {
        Glide.with(view).load(url).override(width, Target.SIZE_ORIGINAL).into(view);
    }
}
