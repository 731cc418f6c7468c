package com.obmetro.sdk.utils.helper;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The application's meta-data.
 */
public class MetadataHelper {
    /** whether the title shows the rb logo: meta-data ok_rb_logo */
    public static boolean showRbLogo(Activity activity) {
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest without meta-data gives a null bundle. A missing or non-boolean
            // ok_rb_logo falls back to the default. Both cases read as false.
            return info.metaData != null && info.metaData.getBoolean("ok_rb_logo", false);
        } catch (PackageManager.NameNotFoundException e) {
            // A package name that cannot be found also reads as false, so the plain logo is shown.
            return false;
        }
    }
}
