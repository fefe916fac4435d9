/*
 * Reads this app's own PackageInfo plus its version code and name, falling back to 1 and "1.0.0"
 * when the lookup fails. Each public method first stores the caller's application context in a
 * shared static field, which then serves every lookup.
 */
package com.melnorio.rentalcarstore.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 版本号工具类
 *
 */

public class VersionUtil {

    /**
     * Set by the first call only; later Context arguments are ignored while it is non-null.
     */
    public static Context applicationContext;

    public static PackageInfo getPackageInfo(Context context) {
        isNullContext(context);
        PackageInfo pi = null;
        try {
            PackageManager pm = applicationContext.getPackageManager();
            pi = pm.getPackageInfo(applicationContext.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    public static int getVersionCode(Context context) {
        isNullContext(context);
        PackageInfo pi = getPackageInfo(applicationContext);
        return (pi != null) ? pi.versionCode : 1;
    }

    public static String getVersionName(Context context) {
        isNullContext(context);
        PackageInfo pi = getPackageInfo(applicationContext);
        return (pi != null) ? "" + pi.versionName : "1.0.0";
    }

    private static void isNullContext(Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
        }
    }
}
