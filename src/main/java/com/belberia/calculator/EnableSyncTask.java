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
        TaskMessage m2 = new TaskMessage(0, 11138, value, settingsActivity.messageHandler);
        // result 1 marks enabling; DisableSyncTask sends the same code 11138 with result 0.
        m2.result = 1;
        m2.send();
    }
}
