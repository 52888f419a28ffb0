// Stand-in for Google's consent SDK, which no registry here serves. The status is kept in the
// app's SharedPreferences, so it lasts across a restart as the SDK's does.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        // A new object is built on every call, unlike the consent SDK, which returns one shared
        // instance; every object here still reads and writes the same preferences file.
        return new ConsentInformation(context);
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs.getString("consent_status", ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs.edit().putString("consent_status", status.name()).commit();
    }
}
