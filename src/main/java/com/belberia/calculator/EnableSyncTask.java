package com.belberia.calculator;

import com.dionhardy.lib.utility.ThreadMessage;

class EnableSyncTask implements Runnable {
    final AppSettingsUI settingsActivity;
    final String value;

    EnableSyncTask(AppSettingsUI activity, String value) {
        this.settingsActivity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        ThreadMessage m2 = new ThreadMessage(0, 11138, value, settingsActivity.messageHandler);
        // arg 1 marks enabling; DisableSyncTask sends the same code 11138 with arg 0.
        m2.arg = 1;
        m2.send();
    }
}
