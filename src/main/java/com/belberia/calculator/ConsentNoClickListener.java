/*
 * Handles the consent dialog's No button. It marks the callback's result as refused, stores the
 * non-personalized status through ConsentManager, closes the dialog and sends the callback.
 */
package com.belberia.calculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.dionhardy.lib.utility.TaskMessage;
import com.google.ads.consent.ConsentStatus;

final class ConsentNoClickListener implements View.OnClickListener {
    final TaskMessage consentCallback;
    final Activity activity;
    final AlertDialog dialog;

    ConsentNoClickListener(TaskMessage consentCallback, Activity act, AlertDialog dlg) {
        this.consentCallback = consentCallback;
        this.activity = act;
        this.dialog = dlg;
    }

    @Override
    public void onClick(View view) {
        // result 0 marks no consent; saved and the dialog closed before the message is sent.
        consentCallback.result = 0;

        // ConsentTest shows that this stores pref_gdpr_consent_given as false together with
        // today's date, so the dialog is skipped at the next start.
        ConsentManager.saveConsentStatus(activity, ConsentStatus.NON_PERSONALIZED);

        dialog.dismiss();
        consentCallback.send();
    }
}
