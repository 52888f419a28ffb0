package com.belberia.calculator;

/**
 * Runnable that syncs with the central service for the settings screen, off the UI thread.
 */
class SettingsRefreshTask implements Runnable {
    final AppSettingsUI settingsActivity;

    SettingsRefreshTask(AppSettingsUI activity) {
        this.settingsActivity = activity;
    }

    @Override
    public void run() {
        settingsActivity.refreshFromCentral();
    }
}
