// Stand-in for the sign-in SDK's check under its shrunk name; no sign-in service is rebuilt.
package com.firebase.ui.auth;

public class d {
    /** Fails with the message when the condition is false. */
    public static void b(boolean condition, String message) {
        if (!condition)
            throw new IllegalArgumentException(message);
    }
}
