/*
 * Loads the app's preference file and pushes its values into shared libraries: central settings,
 * the theme index, the consent globals in AdManager, and ad and IAP setup. syncPreferences runs
 * these steps in order. The consent code also calls loadConsentPrefs on its own to refresh the
 * globals.
 */
package com.belberia.calculator;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.AdManager;
import common.app.base.monetization.IapManager;
import app.theme.ThemeManager;
import com.dionhardy.lib.centraldata.CentralSettings;
import com.dionhardy.lib.utility.AppUtils;
import com.dionhardy.lib.utility.Logger;

public class PrefsHelper {
	
	  //Get the preference reference
		public static SharedPreferences getPrefs(Context context) {
			return AppUtils.loadPreferences(context, R.xml.preferences);
		}
	
		//preferences
	  	public static void syncPreferences(Context context, SharedPreferences prefs) {
	  		
	  		Logger.info("INIT PREF", "sync with prefs");
	  		
	  		CentralSettings.setPreferences(prefs);

	  		
	  		String themeName = prefs.getString("pref_main_theme", ThemeManager.themeNames[0]);
	  		
			//theme
	  		int themeIndex = 0;
	  		// Theme names match case-insensitively; a stored name that is not found keeps index 0,
	  		// the first theme.
	  		for (int i = 0; i < ThemeManager.themeNames.length; i++) {
	  			if (ThemeManager.themeNames[i].equalsIgnoreCase(themeName) == true) {
	  				themeIndex = i;
	  				break;
	  			}
	  		}

	  		//theme
	  		ThemeManager.setTheme(themeIndex);

	  		loadConsentPrefs(prefs);

	  		AdManager.init(context, CentralSettings.getSettings(context));
			
	  		IapManager.setup(AppUtils.iapSettings);
	  		CentralSettings.update(context);
		}
	  	
		protected static void loadConsentPrefs(SharedPreferences prefs) {
	    	AdManager.g_consentWasGiven = prefs.getBoolean("pref_gdpr_consent_given", false);
			// Missing keys give false and an empty date, and an empty date alone keeps
			// showConsentDialog from skipping the dialog.
			AdManager.g_lastConsentDate = prefs.getString("gdpr_consent_date", "");

		  	
		}
	  	
}
