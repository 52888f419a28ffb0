/*
 * Opens the settings screen the way the calculator's menu does and works through it. It covers the
 * five sub-screens, the list summaries, the advanced key entry, the central sync with its progress
 * and version dialogs, a theme change that restarts the calculator, the back items and the version
 * notice. The main screen and the intent that opened the settings are kept in static fields, so
 * the helpers, the tests and the cleanup share them. The sync's dialogs appear only after some
 * time, so awaitDialog polls the main looper for them.
 */
package com.belberia.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import app.theme.ThemeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen as opened from the calculator's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Set by openSettings; the cleanup reads its preferences through it, so every test must open
     * the settings first.
     */
    static MainActivity main;
    static Intent opened;

    /** Starts the app and opens Settings from the calculator's menu. */
    static AppSettingsUI openSettings() {
        Robolectric.buildContentProvider(AppContentProvider.class).create();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.belberia.calculator");
        main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        // Kept so the settings result can later be delivered to main against this same intent.
        opened = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AppSettingsUI.class, opened).setup().get();
    }

    static void click(Preference pref) {
        // The listener must report the click as handled by returning true.
        assertTrue(pref.getOnPreferenceClickListener().onPreferenceClick(pref));
    }

    static AlertDialog awaitDialog(AlertDialog old) throws InterruptedException {
        // Waits at most 500 rounds of 10 ms, about 5 seconds, idling the main looper each time so
        // posted dialogs can show; after that it returns whatever dialog is latest, possibly the
        // old one.
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == old; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @After
    public void resetTheme() {
        // Restores the light theme both in the stored preference and in ThemeManager, so the next
        // test starts from theme 0.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("pref_main_theme", "Light").commit();
        ThemeManager.setTheme(0);
    }

    @Test
    public void settingsScreensWork() throws Exception {
        AppSettingsUI settings = openSettings();
        PreferenceScreen root = settings.getPreferenceScreen();
        // The root holds exactly five entries, and each is a nested screen.
        assertEquals(5, root.getPreferenceCount());
        for (int i = 0; i < 5; i++)
            assertTrue(root.getPreference(i) instanceof PreferenceScreen);

        // list summaries show the label and follow a change
        Preference mode = settings.findPreference("prefDisplayMode");
        Preference places = settings.findPreference("prefDisplayMaxDecimalPlaces");
        assertEquals("Standard (1,234.5)", mode.getSummary());
        assertEquals("10 places", places.getSummary());
        ((ListPreference) mode).setValue("reverse");
        ((ListPreference) places).setValue("4");
        assertEquals("Reverse (1.234,5)", mode.getSummary());
        assertEquals("4 places", places.getSummary());

        // an advanced key is refused
        click(settings.findPreference("pref_advanced_key"));
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("ABCD-1234");
        // The entered key is refused, and the summary falls back to the information text.
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(settings.getString(R.string.pref_advanced_key_info), settings.findPreference("pref_advanced_key").getSummary());

        // sync: progress, then the version information
        click(settings.findPreference("pref_action_sync_central"));
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // The sync first shows a progress dialog, which closes when the version information
        // replaces it.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        AlertDialog info = awaitDialog(progress);
        assertFalse(progress.isShowing());
        // Expects version 1.0 with code 1, no ads and a build date in year.month.day form, with
        // trailing whitespace allowed.
        assertTrue(message(info).matches("Calculator\nVersion 1.0 \\(1\\)\nAds none\nBuilt \\d{4}\\.\\d\\d\\.\\d\\d\\s*"));

        // a theme chosen there restarts the calculator in it
        ((ListPreference) settings.findPreference("pref_main_theme")).setValue("Monochrome Dark");
        ViewGroup toolbar = settings.findViewById(R.id.settings_toolbar);
        assertTrue(toolbar.isShown());
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        assertTrue(settings.isFinishing());
        // Delivering the settings result finishes the calculator and restarts it with its saved
        // state under theme_bundle_key; Monochrome Dark becomes theme 3.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.hasExtra("theme_bundle_key"));
        assertEquals(3, ThemeManager.currentTheme);

        // each back item relaunches the screen
        for (int i = 1; i <= 5; i++) {
            // Each back item starts a new AppSettingsUI.
            click(settings.findPreference("pref_back_screen_" + i));
            assertEquals(AppSettingsUI.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void listLabelsAndVersionInfo() throws Exception {
        AppSettingsUI settings = openSettings();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        // Stored values match the list values regardless of case, so REVERSE shows the Reverse
        // label, while 7 has no label and shows as it is.
        prefs.edit().putString("prefDisplayMode", "REVERSE").putString("prefDisplayMaxDecimalPlaces", "7").commit();
        assertEquals("Reverse (1.234,5)", settings.findPreference("prefDisplayMode").getSummary());
        assertEquals("7", settings.findPreference("prefDisplayMaxDecimalPlaces").getSummary());
        // a missing value takes the default; a value past the labels stays as it is
        assertEquals("Standard (1,234.5)", settings.resolveListLabel("none", "Standard", R.array.display_mode, R.array.display_mode_values));
        // The label is chosen by the value's position in the values array: "4" takes the mode
        // label at the same position, Reverse, while "10" sits past the end of the mode labels.
        assertEquals("Reverse (1.234,5)", settings.resolveListLabel("none", "4", R.array.display_mode, R.array.display_decimal_places_values));
        assertEquals("10", settings.resolveListLabel("none", "10", R.array.display_mode, R.array.display_decimal_places_values));

        // no version announced, an unreadable one, the installed one, then a newer one
        settings.showVersionInfo(null);
        assertFalse(message(settings.infoDialog).contains("New version"));
        for (String code : new String[] {"x", "1"}) {
            prefs.edit().putString("central_version_code", code).commit();
            settings.showVersionInfo(null);
            assertFalse(message(settings.infoDialog).contains("New version"));
        }
        // Code 5 is newer than the installed 1, so the message ends with the new version's name,
        // its code and its notes.
        prefs.edit().putString("central_version_code", "5").putString("central_version_name", "2.0").putString("central_version_notes", "Fixes").commit();
        settings.showVersionInfo(null);
        assertTrue(message(settings.infoDialog).endsWith("\nNew version: 2.0 / 5\n\nFixes\n "));

        // a sync that throws shows the failure text, also when it ends while the screen is paused
        prefs.edit().putInt("pref_main_theme", 1).commit();
        click(settings.findPreference("pref_action_sync_central"));
        // Pausing the screen before the sync ends checks that the failure dialog still appears.
        new Instrumentation().callActivityOnPause(settings);
        // The failure dialog is awaited against whichever dialog was latest after the click.
        String failure = message(awaitDialog(ShadowAlertDialog.getLatestAlertDialog()));
        assertTrue(failure, failure.startsWith("The check failed: "));
    }
}
