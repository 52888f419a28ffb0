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
        TaskMessage m2 = new TaskMessage(0, 11138, value, settingsActivity.messageHandler);
        // result 0 marks disabling; EnableSyncTask sends the same code and value with result 1.
        m2.result = 0;
        m2.send();
    }
}
