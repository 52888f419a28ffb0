// Replaces the central-data part of the maker's shared library com.dionhardy.lib. The original talks
// to the maker's server; none exists here, so this is a plain stand-in that keeps the service's
// data in the app's default SharedPreferences and calls no network.
package com.dionhardy.lib.centraldata;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class CentralSettings {
    static SharedPreferences preferences = null;
    static boolean synced = false;

    // No server is reached here, so the app's id on it is not needed.
    public static void init(int id) {
    }

    public static void setPreferences(SharedPreferences prefs) {
        preferences = prefs;
    }

    public static SharedPreferences getSettings(Context context) {
        return preferences != null ? preferences : PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The sync with the central service. */
    public static void update(Context context) {
        CentralData.refresh(context, false, false, null);
    }

    public static boolean isSynced() {
        return synced;
    }

    /** Advanced mode needs an accepted advanced key, which this stand-in never accepts. */
    public static boolean isAdvancedMode() {
        return CentralData.isProMode();
    }
}
