/*
 * Loads the stored preferences through PrefsHelper.getPrefs and hands them to
 * PrefsHelper.syncPreferences, which does the actual applying.
 */
package common.app.base.startup;

import android.content.Context;

import com.belberia.calculator.PrefsHelper;

/**
 * The app's setup: applies the stored preferences (theme, consent, ads, billing, central settings).
 * Run at process start and again before the main screen applies its theme.
 */
public class AppStartup {

    public static void start(Context context) {
        PrefsHelper.syncPreferences(context, PrefsHelper.getPrefs(context));
    }
}
