// Replaces the central-data part of the maker's shared library com.dionhardy.lib. The original talks
// to the maker's server; none exists here, so this is a plain stand-in that keeps the service's
// data in the app's default SharedPreferences and calls no network.
package com.dionhardy.lib.centraldata;

import android.content.Context;
import android.content.SharedPreferences;

public class CentralData {
    public static String advancedKey = "";

    /** Records a sync, then runs the callback when given. */
    public static void refresh(Context context, boolean force, boolean silent, Runnable callback) {
        CentralSettings.getSettings(context).edit().putLong("central_last_sync", System.currentTimeMillis()).apply();
        CentralSettings.synced = true;
        if (callback != null)
            callback.run();
    }

    public static void applyPreferences(Context context, SharedPreferences prefs) {
        CentralSettings.setPreferences(prefs);
    }

    /** No receipts are kept: nothing is paid. */
    public static void loadReceipts(Context context, Runnable callback, boolean silent) {
        if (callback != null)
            callback.run();
    }

    /** {versionCode, versionName, notes} of the newest version the service announced, or null. */
    public static String[] getVersionInfo() {
        SharedPreferences prefs = CentralSettings.preferences;
        if (prefs == null || !prefs.contains("central_version_code"))
            return null;
        return new String[]{prefs.getString("central_version_code", ""), prefs.getString("central_version_name", ""),
                prefs.getString("central_version_notes", "")};
    }

    public static boolean isProMode() {
        return false;
    }
}
