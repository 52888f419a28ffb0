package com.belberia.calculator;

/**
 * Runnable that redraws the preference summaries on the settings screen.
 */
class SettingsRefreshTask implements Runnable {
    final AppSettingsUI settingsActivity;

    SettingsRefreshTask(AppSettingsUI activity) {
        this.settingsActivity = activity;
    }

    @Override
    public void run() {
        settingsActivity.updateSummaries();
    }
}
