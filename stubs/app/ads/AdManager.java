// Stand-in for the app's ad service, which can't run here: it holds the consent values and shows
// no adverts.
package app.ads;

import android.content.Context;
import android.util.Log;

public class AdManager {
    public static boolean g_consentWasGiven = false;
    public static String g_lastConsentDate = "";
    /** No ad SDK is linked in. */
    public static String adsVersion = "none";

    public static void init(Context context, Object settings) {
        log("init, consent given: " + g_consentWasGiven);
    }

    public static void log(String msg) {
        Log.i("Ads", msg);
    }
}
