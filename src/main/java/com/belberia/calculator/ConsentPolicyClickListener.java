/*
 * Opens the privacy policy through CentralManager for the activity that holds the consent dialog;
 * the dialog itself stays open.
 */
package com.belberia.calculator;

import android.app.Activity;
import android.view.View;

import com.dionhardy.lib.centraldata.CentralManager;

/**
 * Shows the privacy policy from the consent dialog's link.
 */
final class ConsentPolicyClickListener implements View.OnClickListener {
    final Activity activity;

    ConsentPolicyClickListener(Activity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        // ConsentTest sees this as an ACTION_VIEW activity started from the main screen.
        CentralManager.showPrivacyPolicy(activity);
    }
}
