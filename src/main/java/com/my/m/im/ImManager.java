/*
 * A shared holder that builds a new IMKit on App.mContext at every call, so App.onCreate must have
 * run first.
 */
package com.my.m.im;

import com.lf.app.App;

import im.kit.IMKit;

public class ImManager {
    private static final ImManager sInstance = new ImManager();

    public static ImManager getInstance() {
        return sInstance;
    }

    public IMKit getIMKit() {
        return new IMKit(App.mContext);
    }
}
