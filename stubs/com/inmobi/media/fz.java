// Stand-in for an error of the InMobi ads SDK under its shrunk name: it carries the exception.
package com.inmobi.media;

public class fz extends Exception {
    public fz(Exception cause) {
        super(cause);
    }
}
