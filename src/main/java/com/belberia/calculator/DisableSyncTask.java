package com.belberia.calculator;

import com.dionhardy.lib.utility.TaskMessage;

class DisableSyncTask implements Runnable {
    final AppSettingsUI settingsActivity;
    final String value;

    DisableSyncTask(AppSettingsUI activity, String value) {
        this.settingsActivity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        TaskMessage message = new TaskMessage(0, 11138, value, settingsActivity.messageHandler);
        // result 0 reports a failed purchase; EnableSyncTask sends the same code and value with result 1.
        message.result = 0;
        message.send();
    }
}
