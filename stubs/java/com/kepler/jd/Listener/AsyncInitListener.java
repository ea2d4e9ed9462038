package com.kepler.jd.Listener;

/** Stand-in for JD Kepler's init callback. */
public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
