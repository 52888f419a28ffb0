// Replaces the maker's shared library com.dionhardy.lib, which no registry serves: only the
// members this app calls, written from their callers.
package com.dionhardy.lib.utility;

import android.os.Handler;
import android.os.Message;

/** A message between threads: send() posts it to the handler as the message's obj. */
public class TaskMessage {
    public int result;
    public int type;
    public String value;
    public String input;
    public String error;
    private final Handler handler;

    public TaskMessage(int result, int type, String value, Handler handler) {
        this.result = result;
        this.type = type;
        this.value = value;
        this.handler = handler;
    }

    public void send() {
        Message message = handler.obtainMessage(type, this);
        handler.sendMessage(message);
    }
}
