package com.belberia.calculator;

import android.content.Context;
import android.content.SharedPreferences;

import com.dionhardy.lib.utility.Util;

/**
 * Every getter returns its default when prefs is null.
 */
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
		
		// Stored as a string. Empty, unparsable, zero or negative values fall back, so "abc" or
		// "0" with default 10 give 10.
		String n = prefs.getString("prefDisplayMaxDecimalPlaces", "" + nullDefault);
		
		int n2 = 0;
		if (Util.isEmpty(n) == false) {
			try {
				n2 = Integer.parseInt(n);
			} catch (Exception ex) {
			}
		}
		if (n2 > 0)
			return n2;
		return nullDefault;
	}
}
