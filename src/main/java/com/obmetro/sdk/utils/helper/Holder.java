/*
 * One shared slot for a single activity. It is null until setActivity is called, and each call
 * replaces the previous activity.
 */
package com.obmetro.sdk.utils.helper;

import android.app.Activity;

/**
 * Holds the game's activity for the SDK's screens.
 */
public class Holder {
    private static final Holder INSTANCE = new Holder();
    private Activity activity;

    public static Holder getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
