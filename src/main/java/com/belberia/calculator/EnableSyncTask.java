package com.belberia.calculator;

import com.dionhardy.lib.utility.TaskMessage;

class EnableSyncTask implements Runnable {
    final AppSettingsUI settingsActivity;
    final String value;

    EnableSyncTask(AppSettingsUI activity, String value) {
        this.settingsActivity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        TaskMessage message = new TaskMessage(0, 11138, value, settingsActivity.messageHandler);
        // result 1 reports a completed purchase; DisableSyncTask sends the same code 11138 with result 0.
        message.result = 1;
        message.send();
    }
}
