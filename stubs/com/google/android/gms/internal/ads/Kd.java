// Stand-in for a class of Google's ads SDK under its shrunk name; no ad service is rebuilt.
package com.google.android.gms.internal.ads;

public class Kd {
    /** The number multiplied by the factor. */
    public static int c(int factor, Object number) {
        return factor * ((Number) number).intValue();
    }
}
