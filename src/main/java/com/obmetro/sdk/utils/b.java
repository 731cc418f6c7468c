package com.obmetro.sdk.utils;

import android.content.Context;

/**
 * Screen units.
 */
public class b {
    /** dp to pixels */
    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
