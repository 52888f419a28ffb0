// Stand-in for a listener of the InMobi ads SDK under its shrunk name.
package com.inmobi.media;

public interface fd {
    void a(fz error);
}
