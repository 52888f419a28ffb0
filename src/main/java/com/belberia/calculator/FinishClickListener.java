/*
 * Click listener that closes the settings activity by calling its finish whenever the bound view
 * is clicked.
 */
package com.belberia.calculator;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AppSettingsUI settingsActivity;

    FinishClickListener(AppSettingsUI activity) {
        this.settingsActivity = activity;
    }

    @Override
    public void onClick(View view) {
        settingsActivity.finish();
    }
}
