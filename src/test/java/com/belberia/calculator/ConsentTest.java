/*
 * Checks the consent dialog across simulated restarts of the app. The dialog appears on the first
 * start, and its policy, Yes and No buttons act and store the answer with today's date. A stored
 * answer keeps the dialog from appearing again until the settings ask once more. The answers live
 * in the default shared preferences, which persist between starts within one test, while the ad
 * manager's static consent fields are cleared at each start. ConsentManager.showConsentDialog is
 * also called directly to pin down when the dialog is skipped.
 */
package com.belberia.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;

import app.ads.AdManager;
import com.dionhardy.lib.utility.DateUtils;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The consent dialog: asked at the first start, answered, kept, and asked again from settings. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    /**
     * Formatted with the app's own date format, so it compares with the stored consent date as
     * text.
     */
    private final String today = DateUtils.format(Calendar.getInstance());

    // A new process: the consent statics start empty and the app loads them itself.
    private MainActivity startApp() {
        AdManager.g_consentWasGiven = false;
        AdManager.g_lastConsentDate = "";
        Robolectric.buildContentProvider(AppContentProvider.class).create();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private Dialog answer(int button) {
        // The latest dialog shown anywhere is taken to be the consent dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        // Idling the main looper runs any work the click posted before the dialog is checked
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstStartAsksAndYesIsKept() {
        MainActivity main = startApp();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gdpr_policy).performClick();
        // The policy link starts a view intent and leaves the dialog open for an answer.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        Dialog dialog = answer(R.id.btn_gdpr_yes);
        assertTrue(prefs.getBoolean("pref_gdpr_consent_given", false));
        assertEquals(today, prefs.getString("gdpr_consent_date", ""));

        startApp();
        // No new dialog is shown on the second start; the latest dialog is still the answered one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void noIsKeptAndSettingsAsksAgainShowingTheAnswer() {
        startApp();
        Dialog dialog = answer(R.id.btn_gdpr_no);
        // The default of true here makes sure false was really written.
        assertFalse(prefs.getBoolean("pref_gdpr_consent_given", true));
        assertEquals(today, prefs.getString("gdpr_consent_date", ""));

        MainActivity main = startApp();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        AppSettingsUI settings = Robolectric.buildActivity(AppSettingsUI.class, intent).setup().get();
        Preference pref = settings.findPreference("pref_gdpr_consent");
        // The consent summary shows a newline, the stored date and the label of the answer given.
        assertEquals("\n" + today + ": " + context.getString(R.string.btn_gdpr_consent_no), pref.getSummary());

        // Clicking the preference shows the dialog again even though an answer is stored, and
        // answering Yes updates the summary at once.
        settings.onPreferenceClick(pref);
        answer(R.id.btn_gdpr_yes);
        assertTrue(prefs.getBoolean("pref_gdpr_consent_given", false));
        assertEquals("\n" + today + ": " + context.getString(R.string.btn_gdpr_consent_yes), pref.getSummary());
    }

    private static boolean asks(MainActivity main, boolean prompt) {
        // A non-null return means a dialog was shown; prompt forces it to be shown.
        return ConsentManager.showConsentDialog(main, main.messageHandler, prompt, false) != null;
    }

    @Test
    public void dialogIsSkippedOnlyWithKnownStatusNoPromptAndDate() {
        MainActivity main = startApp();
        ConsentManager.saveConsentStatus(main, ConsentStatus.NON_PERSONALIZED);
        // A stored status with a date skips the dialog unless prompt is set.
        assertFalse(asks(main, false));
        assertTrue(asks(main, true));

        prefs.edit().remove("gdpr_consent_date").commit();
        // Without a date, the dialog is shown even for a known status.
        assertTrue(asks(main, false));

        ConsentManager.saveConsentStatus(main, ConsentStatus.PERSONALIZED);
        // UNKNOWN leaves the earlier given flag true but still brings the dialog back.
        ConsentManager.saveConsentStatus(main, ConsentStatus.UNKNOWN);
        assertTrue(prefs.getBoolean("pref_gdpr_consent_given", false));
        assertTrue(asks(main, false));
    }
}
