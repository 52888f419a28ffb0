package com.belberia.calculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.dionhardy.lib.utility.TaskMessage;
import com.google.ads.consent.ConsentStatus;

final class ConsentYesClickListener implements View.OnClickListener {
    final TaskMessage consentCallback;
    final Activity activity;
    final AlertDialog dialog;

    ConsentYesClickListener(TaskMessage consentCallback, Activity act, AlertDialog dlg) {
        this.consentCallback = consentCallback;
        this.activity = act;
        this.dialog = dlg;
    }

    @Override
    public void onClick(View view) {
        // result is set first so the handler sees 1; consent is saved and the dialog closed before
        // the message is sent.
        consentCallback.result = 1;
        
	    ConsentManager.saveConsentStatus(activity, ConsentStatus.PERSONALIZED);
		
 	    dialog.dismiss();
 	    consentCallback.send();
	  
    }
}
