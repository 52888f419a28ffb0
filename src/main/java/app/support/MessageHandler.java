/*
 * Writes each message to the Android log at info level under the tag "MessageHandler".
 */
package app.support;

import android.util.Log;

/**
 * Passes built messages on to the Android log.
 */
public class MessageHandler {

    public static void handle(String message) {
        Log.i("MessageHandler", message);
    }
}
