package com.belberia.calculator;

import com.dionhardy.lib.utility.ThreadMessage;

/**
 * Hands only the message's data on to the settings activity; its code and arg are not passed.
 */
class MessageDispatchTask implements Runnable {
    final AppSettingsUI settingsActivity;
    final ThreadMessage message;

    MessageDispatchTask(AppSettingsUI activity, ThreadMessage msg) {
        this.settingsActivity = activity;
        this.message = msg;
    }

    @Override
    public void run() {
        settingsActivity.dispatchMessage(message.data);
    }
}
