/*
 * Drives the calculator through the real MainActivity. It clicks the keypad buttons by their
 * labels and reads the memory, action and display labels back as one string. Preferences are
 * written either before start or between opening the settings and returning from them, which
 * checks that the screen reads them at both points. The calculator engine is a static field of
 * MainActivity, so start clears it first.
 */
package com.belberia.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowToast;

/** The calculator through the buttons, menu and labels of the real MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CalculatorScreenTest.Clicks.class)
public class CalculatorScreenTest {

    /** Counts key clicks, which the stock audio shadow does not record. */
    @Implements(AudioManager.class)
    public static class Clicks extends ShadowAudioManager {
        /**
         * Static, so the test resets it to 0 before counting.
         */
        static int count;

        @Implementation
        protected void playSoundEffect(int effect, float volume) {
            // Replaces the audio call; each key click adds one.
            count++;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    private void set(String key, Object value) {
        // Writes to the default shared preferences the app reads, choosing the put method by the
        // value's type; commit makes the value visible before the screen starts.
        var edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value instanceof Boolean b)
            edit.putBoolean(key, b);
        else if (value instanceof Integer n)
            edit.putInt(key, n);
        else
            edit.putString(key, (String) value);
        edit.commit();
    }

    private void start() {
        // C and MC clear the entry, the pending operation and any memory left by an earlier test.
        MainActivity.calculator.pressKey("C");
        MainActivity.calculator.pressKey("MC");
        // The content provider is created before the launch, as at process start.
        Robolectric.buildContentProvider(AppContentProvider.class).create();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Opens the settings from the menu; the settings set after this are read on coming back. */
    private Runnable openSettings() {
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        // Robolectric records the result request instead of starting AppSettingsUI; 21001 is the
        // code the screen checks when the result comes back.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AppSettingsUI.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(21001, settings.requestCode);
        // The result is delivered only when the runnable runs, so the preferences set in between
        // are the ones read on return.
        return () -> shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
    }

    /** Clicks the buttons labelled by the space-separated keys, then reads memory|action|display. */
    private String keys(String keys) {
        // Each key is matched against all 25 buttons of the 5 by 5 grid, named btnr<row>c<column>;
        // i = 7 gives row 2, column 3. A key with no matching button, such as the empty string,
        // clicks nothing.
        for (String key : keys.split(" "))
            for (int i = 0; i < 25; i++) {
                Button b = activity.findViewById(activity.getResources().getIdentifier(
                        "btnr" + (i / 5 + 1) + "c" + (i % 5 + 1), "id", context.getPackageName()));
                if (b.getText().toString().equals(key))
                    b.performClick();
            }
        // An empty label shows as nothing between the bars; "|+ 12.5|2.5" has no memory line.
        return text(R.id.lblMemory) + "|" + text(R.id.lblAction) + "|" + text(R.id.lblDisplay);
    }

    private String shown(String keys) {
        return keys(keys).split("\\|")[2];
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void arithmeticWithEqualsRepeatAndChain() {
        start();
        // The second decimal point is ignored, so the first operand is 12.5.
        assertEquals("|+ 12.5|2.5", keys("1 2 . . 5 + 2 . 5"));
        assertEquals("15", shown("="));
        // Equals again repeats + 2.5.
        assertEquals("17.5", shown("="));
        // The * finishes 2 + 3 into 5 and leaves the display empty until the next digit; 5 * 4
        // then gives 20.
        assertEquals("|* 5|", keys("2 + 3 *"));
        assertEquals("20", shown("4 ="));
    }

    @Test
    public void percentRootAndSign() {
        start();
        // With + pending, 10 % of 200 becomes the second operand, 20, and the sum gives 220.
        assertEquals("|+ 200|20", keys("2 0 0 + 1 0 %"));
        assertEquals("220", shown("="));
        // The root replaces the entry 9 with 3, and the sign key makes it -3, so 220 - -3 gives
        // 223.
        assertEquals("|- 220|3", keys("- 9 √"));
        assertEquals("|- 220|-3", keys("+/-"));
        assertEquals("223", shown("="));
    }

    @Test
    public void deleteAndClearEntryThenAll() {
        start();
        String fresh = keys("");
        // DEL removes the last digit, so the first operand is 12.
        assertEquals("|+ 12|4", keys("1 2 3 DEL + 4"));
        // One C/CE press clears only the entry and keeps + 12, so 5 = gives 17. A second press in
        // a row clears everything, which matches the fresh screen.
        assertEquals("|+ 12|0", keys("C/CE"));
        assertEquals("17", shown("5 ="));
        assertEquals(fresh, keys("+ 1 C/CE C/CE"));
    }

    @Test
    public void memoryKeysShowTheMemoryLine() {
        start();
        // M+ adds the displayed 5 to memory; M- then subtracts the displayed 7, leaving -2. MR
        // recalls it and MC empties the memory line.
        assertEquals("M: 5|+ 5|7", keys("5 M+ + 7"));
        assertEquals("M: -2|+ 5|7", keys("M-"));
        assertEquals("|+ 5|-2", keys("MR MC"));
    }

    @Test
    public void divideByZeroShowsErrorAndTheNextDigitStartsAfresh() {
        start();
        // After Error the next digit starts a new entry rather than appending, and the calculation
        // goes on normally.
        assertEquals("Error", shown("5 / 0 ="));
        assertEquals("7", shown("7"));
        assertEquals("9", shown("+ 2 ="));
    }

    @Test
    public void displaySettingsApplyAtStartAndOnReturnFromSettings() {
        set("prefDisplayThousandSep", true);
        set("prefDisplayMaxDecimalPlaces", "3");
        set("prefDisplayMode", "reverse");
        start();
        // In reverse mode the thousands separator is a dot and the decimal mark a comma. 123456 /
        // 7 rounded to 3 places shows 17.636,571, and the decimal key is labelled ",".
        assertEquals("|/ 123.456|7", keys("1 2 3 4 5 6 / 7"));
        assertEquals("17.636,571", shown("="));
        assertEquals("1,5", shown("1 , 5"));

        Runnable back = openSettings();
        set("prefDisplayThousandSep", false);
        set("prefDisplayMaxDecimalPlaces", "2");
        set("prefDisplayMode", "Standard");
        // On return the screen redraws the display at once in standard mode, and 1.5 / 7 rounded
        // to 2 places gives 0.21.
        back.run();
        assertEquals("1.5", text(R.id.lblDisplay));
        assertEquals("0.21", shown("/ 7 ="));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void displayTextShrinksToFitItsWidth() {
        // A fixed width and native graphics give real text measuring; sixteen digits must make the
        // text shrink until it fits the display's width.
        start();
        TextView display = activity.findViewById(R.id.lblDisplay);
        float size = display.getTextSize();
        keys("1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6");
        assertTrue(display.getTextSize() < size);
        assertTrue(display.getPaint().measureText(display.getText().toString()) < display.getWidth());
    }

    @Test
    public void keyClickAndVibrationFollowTheSettings() {
        set("prefAudioKeyboardClick", false);
        set("prefKeyboardVibrate", false);
        start();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // With both settings off, a key press neither clicks nor vibrates.
        Clicks.count = 0;
        keys("7");
        assertEquals(0, Clicks.count);
        assertFalse(shadowOf(vibrator).isVibrating());

        Runnable back = openSettings();
        set("prefAudioKeyboardClick", true);
        set("prefKeyboardVibrate", true);
        set("prefKeyboardVibrateDelay", 120);
        back.run();
        keys("7");
        assertEquals(1, Clicks.count);
        assertEquals(120, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void copyAndPasteThroughTheClipboard() {
        start();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        keys("9 9");
        // Copy puts the displayed text on the clipboard and confirms with a toast.
        shadowOf(activity).clickMenuItem(R.id.menu_copy);
        assertEquals("99", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.msg_clip_ok), ShadowToast.getTextOfLatestToast());

        // Pasting an expression enters and evaluates it: "12+3=" shows 15.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "12+3="));
        shadowOf(activity).clickMenuItem(R.id.menu_paste);
        assertEquals("15", shown(""));
        assertEquals(activity.getString(R.string.msg_paste_ok), ShadowToast.getTextOfLatestToast());

        clipboard.clearPrimaryClip();
        // With no clip, the display keeps 15 and a toast says there is no text.
        shadowOf(activity).clickMenuItem(R.id.menu_paste);
        assertEquals("15", shown(""));
        assertEquals(activity.getString(R.string.msg_no_clip_text), ShadowToast.getTextOfLatestToast());
    }
}
