package com.belberia.calculator;

import com.dionhardy.lib.utility.ThreadMessage;

class RefreshRequestTask implements Runnable {
    final AppSettingsUI settingsActivity;

    RefreshRequestTask(AppSettingsUI activity) {
        this.settingsActivity = activity;
    }

    @Override
    public void run() {
        // Message 11135 with empty data, sent to the settings screen's handler.
        ThreadMessage m2 = new ThreadMessage(0, 11135, "", settingsActivity.messageHandler);
        m2.send();
    }
}
