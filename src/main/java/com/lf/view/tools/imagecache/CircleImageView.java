/*
 * Only holds GlideCircleTransform, which is Glide's CircleCrop and ignores its context argument.
 */
package com.lf.view.tools.imagecache;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class CircleImageView {
    /** Glide's own circle crop. */
    public static class GlideCircleTransform extends CircleCrop {
        public GlideCircleTransform(Context context) {
        }
    }
}
