// Replaces the central-data part of the maker's shared library com.dionhardy.lib. The original talks
// to the maker's server; none exists here, so this is a plain stand-in that keeps the service's
// data in the app's default SharedPreferences and calls no network.
package com.dionhardy.lib.centraldata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.dionhardy.lib.utility.Logger;

public class CentralManager {
    // Points at this machine: there is no policy server here.
    static final String PRIVACY_POLICY_URL = "http://localhost/privacy-policy";

    /** The advanced key is a licence check; this stand-in refuses every key. */
    public static void applyAdvancedKey(Context context, SharedPreferences prefs, String key) {
        Logger.info("Central", "advanced key refused");
    }

    public static void reload(Context context) {
        CentralData.applyPreferences(context, PreferenceManager.getDefaultSharedPreferences(context));
    }

    public static void refreshPurchases(Context context) {
        CentralData.loadReceipts(context, null, true);
    }

    public static void showPrivacyPolicy(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)));
    }
}
