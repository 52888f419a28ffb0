// Replaces the maker's shared library com.dionhardy.lib, which no registry serves: only the
// members this app calls, written from their callers.
package com.dionhardy.lib.utility;

import android.os.Handler;
import android.text.Html;

public class Util {

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    /** Text for a TextView: simple HTML markup is applied. */
    public static CharSequence toDisplayText(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    /** A task that sends a message with that code to the handler. */
    public static Runnable messageTask(final Handler handler, final int code) {
        return new Runnable() {
            @Override
            public void run() {
                new TaskMessage(0, code, "", handler).send();
            }
        };
    }
}
