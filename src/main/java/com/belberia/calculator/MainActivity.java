package com.belberia.calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.theme.ListDrawerActivity;
import app.theme.ThemeManager;
import app.calculator.Calculator;
import com.dionhardy.lib.centraldata.CentralData;
import com.dionhardy.lib.centraldata.CentralSettings;
import com.dionhardy.lib.utility.AppUtils;
import com.dionhardy.lib.utility.TaskMessage;
import com.dionhardy.lib.utility.UiUtils;
import com.dionhardy.lib.utility.Util;

import common.app.base.startup.AppStartup;

//main UI, buttons and display

public class MainActivity extends ListDrawerActivity {
	/**
	 * Set on create, restart and resume, and cleared on pause and stop. The polling thread and
	 * messageHandler treat null as not in the foreground and stop or drop their work.
	 */
	volatile MainActivity activeActivity;

	// UI
	static Calculator calculator = new Calculator(); // only application-wide instance
	private PreferenceReader preferenceReader = new PreferenceReader(); // read settings
	private View rootView = null; // setContentView
	private TextView displayText = null; // display text box
	private TextView actionText = null; // current operation and act on info
										// display
	private TextView memoryText = null; // memory display
	private AudioManager audioManager = null; // audio
	private Vibrator vibrator = null; // vibrate
	private boolean clickSoundEnabled = false; // keypress sound
	private boolean vibrateEnabled = false; // keypress vibrate
	private int vibrateDelay = 50;

	// determine correct button key data and assign click handler
	void setupButton(int id) {
		Button btn = (Button) rootView.findViewById(id);
		if (btn == null)
			return;

		// use visible character for sqr
		if (btn.getText().toString().equalsIgnoreCase("SQR"))
			btn.setText(calculator.sqrtSymbol);

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// delegate to calc
				onKeyPressed(v);
			}
		});
	}

	private volatile boolean centralDataRunning = false;

	/**
	 * Only one polling thread runs at a time; the flag is cleared when that thread exits.
	 */
	protected void startDataPolling() {
		if (centralDataRunning)
			return;
		centralDataRunning = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// First refresh comes 30 seconds after start, then every 2 minutes until settings
				// report synced or the activity leaves the foreground.
				Util.sleep(30000); // wait 30sec first, then check till ok

				while (true) {
					MainActivity activity = activeActivity;
					if (activity == null)
						break;
					CentralData.refresh(activity, false, false, null);
					if (CentralSettings.isSynced())
						break;

					try {
						Thread.sleep(2 * 60000);
					} catch (Exception ex) {
					}
				}
				centralDataRunning = false;
			}
		}).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		loadPreferences();
		// 21001 is the request code used when opening the settings screen, so the display is
		// redrawn after settings return.
		if (requestCode == 21001)
			updateDisplay();

		CentralData.refresh(this, false, false, null);
		// apply the stored settings again, so a theme chosen there becomes current
		AppStartup.start(this);

		super.onActivityResult(requestCode, resultCode, data);
	}

	// create
	@Override
	public void onCreate(Bundle savedInstanceState) {
		activeActivity = this;

		// Theme and setup come before super.onCreate and before the layout is inflated, so the
		// views pick up the theme's attributes.
		ThemeManager.setTheme(1);
		AppStartup.start(this);

		super.onCreate(savedInstanceState);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// set main prefs for shared libraries
		CentralSettings.init(9);
		AppUtils.init(this);
		
		// for sound
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// for vibrate
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// preferences for end use
		preferenceReader.context = this;
		preferenceReader.prefs = AppUtils.getPreferences(this);

		// this will set default values if not set
		try {
			// With readAgain true, the defaults from app_settings are applied on every create, but
			// values already stored are kept; any failure is ignored.
			PreferenceManager.setDefaultValues(preferenceReader.context, R.xml.app_settings, true);
		} catch (Exception ex) {
		}

		rootView = View.inflate(this, R.layout.main, null);
		setContentView(rootView);

		// adjust toolbar
		if (toolbar != null) {
			toolbar.setNavigationIcon(null);
		}

		// UI features
		displayText = (TextView) findViewById(R.id.lblDisplay);
		actionText = (TextView) findViewById(R.id.lblAction);
		memoryText = (TextView) findViewById(R.id.lblMemory);

		// autofit text to dimensions
		FontFitTextView f = (FontFitTextView) displayText;
		// If the theme lacks the attribute this is 0, and fitTextToWidth then leaves the text size
		// alone.
		f.maxTextSize = ThemeManager.getThemeDimension(this.getTheme(), R.attr.DisplayFontSize, 0);
		f.refit();

		// assign event handlers to buttons
		setupButton(R.id.btnr1c1);
		setupButton(R.id.btnr1c2);
		setupButton(R.id.btnr1c3);
		setupButton(R.id.btnr1c4);
		setupButton(R.id.btnr1c5);

		setupButton(R.id.btnr2c1);
		setupButton(R.id.btnr2c2);
		setupButton(R.id.btnr2c3);
		setupButton(R.id.btnr2c4);
		setupButton(R.id.btnr2c5);

		setupButton(R.id.btnr3c1);
		setupButton(R.id.btnr3c2);
		setupButton(R.id.btnr3c3);
		setupButton(R.id.btnr3c4);
		setupButton(R.id.btnr3c5);

		setupButton(R.id.btnr4c1);
		setupButton(R.id.btnr4c2);
		setupButton(R.id.btnr4c3);
		setupButton(R.id.btnr4c4);
		setupButton(R.id.btnr4c5);

		setupButton(R.id.btnr5c1);
		setupButton(R.id.btnr5c2);
		setupButton(R.id.btnr5c3);
		setupButton(R.id.btnr5c4);
		setupButton(R.id.btnr5c5);

		// load settings and show display
		loadPreferences();
		updateDisplay();


		// load from central data
		Runnable syncCentralData = Util.messageTask(messageHandler, 11135);

		AppUtils.start(this);

		// prefs UI and consent
		CentralSettings.setPreferences(AppUtils.getPreferences(this));
		
		ConsentManager.showConsentDialog(this, messageHandler, false, false);
		
		// iap init, central data and purchase sync
		messageHandler.postDelayed(new ShowConsentTask(this, this, syncCentralData), 1000);
		messageHandler.postDelayed(new CentralDataTask(this), 2000);
		messageHandler.postDelayed(new ConsentSyncTask(this, this, syncCentralData), 1000);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		int id = menuitem.getItemId();

		if (id == R.id.menu_settings) {
			startActivityForResult(new Intent(this, AppSettingsUI.class), 21001);
		} else if (id == R.id.menu_copy) {
			if (UiUtils.copyToClipboard(this, calculator.getDisplay()) == false)
				UiUtils.showMessage(this, R.string.msg_clip_failed);
			else
				UiUtils.showMessage(this, R.string.msg_clip_ok);
		} else if (id == R.id.menu_paste) {
			if (((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).hasText() == true) {
				String s = "";
				try {
					s = ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
				} catch (Exception ex) {
				}

				// The entry is cleared before pasting; if reading the clipboard throws, s stays
				// empty and only the clear is applied.
				calculator.pressKey("CE");
				if (Util.isEmpty(s) == false) {
					// feed the pasted text key by key
					for (char ch : s.toCharArray())
						calculator.pressKey("" + ch);
				}
				updateDisplay();
				UiUtils.showMessage(this, R.string.msg_paste_ok);
			} else {
				UiUtils.showMessage(this, R.string.msg_no_clip_text);
			}
		} else
			return false;

		return true;
	}

	@Override
	protected void onDrawerItemSelected(MenuItem menuitem) {
		return;
	}

	@Override
	protected void onPause() {
		// Clearing this stops the polling thread at its next check and makes messageHandler drop
		// messages.
		activeActivity = null;
		super.onPause();
	}

	@Override
	protected void onRestart() {
		activeActivity = this;
		startDataPolling();
		super.onRestart();
	}

	@Override
	protected void onResume() {
		activeActivity = this;
		startDataPolling();
		super.onResume();
	}

	@Override
	public void onStart() {
		// Reloaded on every start, so settings changed elsewhere show on return.
		loadPreferences();
		updateDisplay();
		super.onStart();
	}

	@Override
	protected void onStop() {
		activeActivity = null;
		super.onStop();
	}

	// UTILITY
	void loadCentralData() {
		// preferences for end use
		try {
			CentralData.applyPreferences(this, preferenceReader.prefs);
			CentralData.refresh(this, false, false, null);
		} catch (Exception ex) {
		}
	}

	// load settings
	void loadPreferences() {
		// display mode
		calculator.groupingEnabled = preferenceReader.isThousandSeparatorEnabled();
		// 10 is used when the stored value is missing, unparsable or not positive.
		calculator.maxDigits = preferenceReader.getMaxDecimalPlaces(10);

		String mode = preferenceReader.getDisplayMode("Standard");
		// "reverse" swaps separators, so 1,234.5 shows as 1.234,5.
		if (mode.equalsIgnoreCase("reverse")) {
			calculator.decimalSeparator = ",";
			calculator.groupSeparator = ".";
		} else {
			calculator.decimalSeparator = ".";
			calculator.groupSeparator = ",";
		}
		// the decimal key shows, and so sends, the separator in use
		((Button) findViewById(R.id.btnr5c2)).setText(calculator.decimalSeparator);

		// sound
		clickSoundEnabled = true;
		SharedPreferences prefs = preferenceReader.prefs;
		if (prefs != null)
			clickSoundEnabled = prefs.getBoolean("prefAudioKeyboardClick", true);

		vibrateEnabled = true;
		if (prefs != null)
			vibrateEnabled = prefs.getBoolean("prefKeyboardVibrate", true);

		vibrateDelay = 50;
		if (prefs != null) {
			int d = prefs.getInt("prefKeyboardVibrateDelay", 50);
			// A zero or negative delay is ignored and the 50 ms default kept.
			if (d > 0)
				vibrateDelay = d;
		}
	}

	// copy state to display text boxes
	void updateDisplay() {
		// Keep-screen-on is applied again on every display update.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		displayText.setText(calculator.getDisplay());

		// The operation line is shown only while there is an act-on value.
		if (calculator.getPreviousDisplay().length() == 0)
			actionText.setText("");
		else
			actionText
					.setText(calculator.getOperatorSymbol() + " " + calculator.getPreviousDisplay());

		// Memory is hidden when empty or exactly "0".
		if (calculator.getMemoryDisplay().isEmpty() || (calculator.getMemoryDisplay().equals("0")))
			memoryText.setText("");
		else
			memoryText.setText("M: "
					+ calculator.getMemoryDisplay());
	}

	// data management

	public void onKeyPressed(View view) {
		Button btn = (Button) view;
		if (btn == null)
			return;
		if (clickSoundEnabled == true) {
			if (audioManager != null)
				audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.25f);
		}
		if (vibrateEnabled == true) {
			try {
				// Any exception from vibrate is ignored, so the key press is still processed.
				vibrator.vibrate(vibrateDelay);
			} catch (Exception ex) {
			}
		}

		calculator.pressKey(btn.getText().toString());

		updateDisplay();
	}

	protected Handler messageHandler = new Handler() { // listen to other thread
		@Override
		public void handleMessage(Message msg) {
			final TaskMessage message = (TaskMessage) msg.obj;
			// Messages arriving while no activity is in the foreground are dropped.
			Activity activity = activeActivity;
			if (activity == null)
				return;
			activity.runOnUiThread(new Runnable() // perform on UI thread
			{
				@Override
				public void run() {
					switch (message.type) {
					// Both codes reapply preferences and refresh central data; a failure ends the
					// run quietly.
					case 11135: // sync central data
					case 11136:
						try {
							CentralData.applyPreferences(MainActivity.this, preferenceReader.prefs);
							CentralData.refresh(MainActivity.this, false, false, null);
						} catch (Exception ex) {
							return;
						}
						break;
					}
				}
			});
		}
	};

}
