// Stand-in for the error report of Google's ads SDK under its shrunk name.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class W0 {
    public static void b(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
