package com.belberia.calculator;

import com.dionhardy.lib.utility.TaskMessage;

class RefreshRequestTask implements Runnable {
    final AppSettingsUI settingsActivity;

    RefreshRequestTask(AppSettingsUI activity) {
        this.settingsActivity = activity;
    }

    @Override
    public void run() {
        // Message 11135 with an empty value, sent to the settings screen's handler.
        TaskMessage message = new TaskMessage(0, 11135, "", settingsActivity.messageHandler);
        message.send();
    }
}
