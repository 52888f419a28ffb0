package com.belberia.calculator;

import android.content.Context;
import android.preference.Preference;
import android.view.View;

//this is to be able to assign a view and react to view causing change of preference

public class ChangeNotifyPreference extends Preference {

	public View view = null;
	public View widgetFrame = null;
	
	public Preference.OnPreferenceChangeListener changeListener = null;
	
	public ChangeNotifyPreference(Context context) {
		super(context);
	}
	
    @Override
    protected void onBindView(View view) {
    	
        super.onBindView(view);

        
        // Replaced on every bind, so these hold the most recently bound row.
        this.view = view;
        this.widgetFrame = null;
        if (view != null)
        	this.widgetFrame = view.findViewById(android.R.id.widget_frame);
		
        // Called on every bind with the widget frame as the new value, which is null when the view
        // is null or has no such frame.
        if (changeListener != null)
        	changeListener.onPreferenceChange(this, this.widgetFrame);
        
    }
}
