/*
 * Reads display settings from a SharedPreferences held in a public field; each getter returns its
 * default while prefs is null.
 */
package com.belberia.calculator;

import android.content.Context;
import android.content.SharedPreferences;

import com.dionhardy.lib.utility.Util;

class PreferenceReader {
	
	// shared preferences
	public SharedPreferences prefs = null;
	Context context;
	
	// getters
	public String getDisplayMode(String nullDefault) {
		
		if (prefs == null)
			return nullDefault;
		
		return prefs.getString("prefDisplayMode", nullDefault);
	}
	
	public boolean isThousandSeparatorEnabled() {
		
		if (prefs == null)
			return false;
		
		return prefs.getBoolean("prefDisplayThousandSep", false);
	}
	
	public int getMaxDecimalPlaces(int nullDefault) {
		
		if (prefs == null)
			return nullDefault;
		
		String value = prefs.getString("prefDisplayMaxDecimalPlaces", "" + nullDefault);
		
		int places = 0;
		if (Util.isEmpty(value) == false) {
			try {
				places = Integer.parseInt(value);
			} catch (Exception ex) {
			}
		}
		// The value is stored as a string, so empty, unparsable, zero or negative values all fall
		// back to the default; for example, "abc" or "0" with a default of 10 gives 10.
		if (places > 0)
			return places;
		return nullDefault;
	}
}
