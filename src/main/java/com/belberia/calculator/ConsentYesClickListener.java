package com.belberia.calculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.dionhardy.lib.utility.ThreadMessage;
import com.google.ads.consent.ConsentStatus;

final class ConsentYesClickListener implements View.OnClickListener {
    final ThreadMessage consentCallback;
    final Activity activity;
    final AlertDialog dialog;

    ConsentYesClickListener(ThreadMessage consentCallback2, Activity act, AlertDialog dlg) {
        this.consentCallback = consentCallback2;
        this.activity = act;
        this.dialog = dlg;
    }

    @Override
    public void onClick(View view) {
        // arg is set first so the handler sees 1; consent is saved and the dialog closed before
        // the message is sent.
        consentCallback.arg = 1;
        
	    ConsentManager.saveConsentStatus(activity, ConsentStatus.PERSONALIZED);
		
 	    dialog.dismiss();
 	    consentCallback.send();
	  
    }
}
