/*
 * Shows the consent dialog and records the user's consent choice. showConsentDialog returns null
 * without showing a dialog in two cases: advanced mode is on and not allowed, or a status is
 * already known, no prompt is forced and a consent date is stored. Otherwise it builds a dialog
 * whose yes and no listeners share one TaskMessage. saveConsentStatus passes the status to
 * ConsentInformation. For any status other than UNKNOWN it also writes the personal flag and
 * today's date to prefs, then reloads them into the AdManager globals. initIap starts IAP setup on
 * a new thread.
 */
package com.belberia.calculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ads.AdManager;
import com.dionhardy.lib.centraldata.CentralSettings;
import com.dionhardy.lib.utility.DateUtils;
import com.dionhardy.lib.utility.Logger;
import com.dionhardy.lib.utility.ResourceUtils;
import com.dionhardy.lib.utility.TaskMessage;
import com.dionhardy.lib.utility.Util;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.util.Calendar;

public class ConsentManager {
	
		public static void initIap(Context context, Runnable callback) {
			// IapInitRunnable runs on its own new thread, so this returns at once and the callback
			// is handed on to the IAP code.
			Thread thread = new Thread(new IapInitRunnable(context, callback));
			thread.start();
		}
		
		
    public static AlertDialog showConsentDialog(final Activity activity, Handler handler, boolean prompt, boolean allowInAdvanced) {

    	if (CentralSettings.isAdvancedMode() && (allowInAdvanced == false)) {
    		Logger.debug("Ads", "not asking for consent: advanced mode = no ads");
    		return null;
    	}
    		
		//load last consent
		PrefsHelper.loadConsentPrefs(PrefsHelper.getPrefs(activity));

		// The prefs reload just above keeps g_lastConsentDate current for this check. Skipping
		// needs all three conditions: a known status, no forced prompt and a non-empty stored
		// date. For example, a known status with no stored date still shows the dialog.
		if ((ConsentInformation.getInstance(activity).getConsentStatus() != ConsentStatus.UNKNOWN) &&  (prompt == false) && (Util.isEmpty(AdManager.g_lastConsentDate) == false)) {
    		Logger.debug("Ads", "not asking for consent: " + ConsentInformation.getInstance(activity).getConsentStatus().toString() + " " + AdManager.g_lastConsentDate + " " + AdManager.g_consentWasGiven);
    		return null;
		}
    	
    	
    	
		//message sent when a button is clicked
		final TaskMessage consentMessage = new TaskMessage(1, 11129, "1", handler);
			
			final AlertDialog dlg;
			
	        // Inflated with a null parent because the dialog supplies the container through
	        // setView.
	        View v = activity.getLayoutInflater().inflate(R.layout.gdpr_consent, null);
	        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	        builder.setTitle(ResourceUtils.getString(activity, R.string.dlg_gdpr_consent_title));
	        builder.setView(v);
	        // Back presses and outside taps do not dismiss it, so it closes only through the
	        // button listeners.
	        builder.setCancelable (false);
	        dlg = builder.create();
	        
	        //yes button
	        Button btn = (Button)v.findViewById(R.id.btn_gdpr_yes);
	        // Both buttons share one 11129 message; each sets its result before sending it to the
	        // handler.
	        btn.setOnClickListener(new ConsentYesClickListener(consentMessage, activity, dlg));
	        
	        //no button
	        btn = (Button)v.findViewById(R.id.btn_gdpr_no);
	        btn.setOnClickListener(new ConsentNoClickListener(consentMessage, activity, dlg));
	        

	        //policy link
	        TextView tv = (TextView)v.findViewById(R.id.btn_gdpr_policy);
	        
	        tv.setClickable(true);

    	    tv.setOnClickListener(new ConsentPolicyClickListener(activity));
	        
	        
	          //main text
	          tv = (TextView)v.findViewById(R.id.dlg_gdpr_main);
	          tv.setText(Util.toDisplayText(ResourceUtils.getString(activity, R.string.dlg_gdpr_consent_main)));
	        
	    	dlg.show();
	    	
	    	// The shown dialog is returned; the earlier null returns mean no dialog was shown.
	    	return dlg;
	          
    }

    //store the consent status and, when known, save consent and date to shared prefs
    static void saveConsentStatus(Context context, ConsentStatus s) {
        ConsentInformation.getInstance(context).setConsentStatus(s);
        AdManager.log("Consent: " + s.toString());
        
        // UNKNOWN is still pushed to ConsentInformation above, but it leaves the stored flag and
        // date untouched.
        if (s == ConsentStatus.UNKNOWN)
            return;

        // Any status other than PERSONALIZED, such as NON_PERSONALIZED, stores false.
        boolean bPersonal = (s == ConsentStatus.PERSONALIZED);
        
        //date
        String today = DateUtils.format(Calendar.getInstance());
        
		SharedPreferences prefs = PrefsHelper.getPrefs(context);
		SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("pref_gdpr_consent_given", bPersonal);
		
		prefsEditor.putString("gdpr_consent_date", today);
		// commit writes before returning, so the values reloaded below are the ones just saved.
		prefsEditor.commit();
		
        //trigger reload  
		PrefsHelper.loadConsentPrefs(prefs);
    }
    
}
