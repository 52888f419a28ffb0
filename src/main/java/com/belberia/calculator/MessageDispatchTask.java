package com.belberia.calculator;

import com.dionhardy.lib.utility.TaskMessage;

/**
 * Hands only the message's error on to the settings activity; its type and result are not passed.
 */
class MessageDispatchTask implements Runnable {
    final AppSettingsUI settingsActivity;
    final TaskMessage message;

    MessageDispatchTask(AppSettingsUI activity, TaskMessage msg) {
        this.settingsActivity = activity;
        this.message = msg;
    }

    @Override
    public void run() {
        settingsActivity.dispatchMessage(message.error);
    }
}
