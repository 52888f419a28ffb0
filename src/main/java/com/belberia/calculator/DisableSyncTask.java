package com.belberia.calculator;

import com.dionhardy.lib.utility.ThreadMessage;

class DisableSyncTask implements Runnable {
    final AppSettingsUI settingsActivity;
    final String value;

    DisableSyncTask(AppSettingsUI activity, String value) {
        this.settingsActivity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        ThreadMessage m2 = new ThreadMessage(0, 11138, value, settingsActivity.messageHandler);
        // arg 0 marks disabling; EnableSyncTask sends the same code and value with arg 1.
        m2.arg = 0;
        m2.send();
    }
}
