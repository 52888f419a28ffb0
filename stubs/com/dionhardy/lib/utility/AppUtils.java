// Replaces the maker's shared library com.dionhardy.lib, which no registry serves: only the
// members this app calls, written from their callers.
package com.dionhardy.lib.utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

public class AppUtils {
    /** The settings handed to the billing service: the app's billing key. */
    public static String iapSettings = "";

    public static void init(Activity activity) {
        ApplicationInfo info = activity.getApplicationInfo();
        AppInfo.appName = String.valueOf(activity.getPackageManager().getApplicationLabel(info));
        AppInfo.isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            AppInfo.versionName = packageInfo.versionName;
            AppInfo.versionCode = packageInfo.versionCode;
        } catch (Exception ex) {
            Logger.debug("AppUtils", "no package info: " + ex.getMessage());
        }
        iapSettings = AppInfo.iapKey;
    }

    public static void start(Activity activity) {
        Logger.info("AppUtils", "start " + AppInfo.appName + " " + AppInfo.versionName);
    }

    /** The app's default preferences, the ones the settings screen writes. */
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Applies the defaults of the preference XML, then returns the preferences. */
    public static SharedPreferences loadPreferences(Context context, int xmlRes) {
        PreferenceManager.setDefaultValues(context, xmlRes, false);
        return getPreferences(context);
    }
}
