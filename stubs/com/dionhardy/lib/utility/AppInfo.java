// Replaces the maker's shared library com.dionhardy.lib, which no registry serves: only the
// members this app calls, written from their callers.
package com.dionhardy.lib.utility;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's name, version and settings, filled by AppUtils.init. */
public class AppInfo {
    public static String appName = "";
    public static String versionName = "";
    public static int versionCode = 0;
    public static boolean isDebug = false;
    // The billing key is not part of this replacement: it stays empty.
    public static String iapKey = "";

    public static SharedPreferences getPreferences(Context context) {
        return AppUtils.getPreferences(context);
    }
}
