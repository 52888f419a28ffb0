// Stand-in for the error report of the Start.io ads SDK under its shrunk name.
package com.startapp.android.publish.adsCommon.h;

import android.content.Context;
import android.util.Log;

public class f {
    private final Exception error;

    public f(Exception error) {
        this.error = error;
    }

    public void a(Context context) {
        Log.e("Ads", "error report", error);
    }
}
