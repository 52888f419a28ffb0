package app.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.belberia.calculator.R;

import java.util.HashMap;

/**
 * Holds the process-wide theme selection in static fields. Activities compare it with their
 * ThemeState to detect changes.
 */
public class ThemeManager {

    /*
     * The list of theme names.
     */
    public static final String[] themeNames = new String[]{
            "Light",
            "Dark",
            "Monochrome Light",
            "Monochrome Dark"
    };

    /*
     * The list of theme styles. This list should be one to one with the themeNames
     */
    private static final int[] themeStyles = new int[]{
            R.style.MyTheme_Light,
            R.style.MyTheme_Dark,
            R.style.MyTheme_Mono_Light,
            R.style.MyTheme_Mono_Dark
    };

    /*
     * The current selected theme index.
     */
    public static int currentTheme = 0;

    /*
     * The name of the current selected theme.
     */
    public static String currentThemeName = themeNames[0];

    /*
     * Additional state stored per activity class when it is restarted.
     */
    private static HashMap<String, Object> pendingStates = new HashMap<>();

    /*
     * Set the selected theme by its index.
     */
    public static void setTheme(int selectedTheme)
    {
        // The name lookup runs first, so an out-of-range index throws before currentTheme changes.
        currentThemeName = themeNames[selectedTheme];
        currentTheme = selectedTheme;
        DrawerActivity.logDebug("Theme", "set theme: " + currentThemeName);
    }

    /*
     * Check if the selected theme has changed and apply it if so.
     */
    public static boolean applyThemeIfChanged(ContextThemeWrapper wrapper, ThemeState themeState)
    {
        // Only a differing index triggers applyTheme. That call updates themeState, so an
        // immediate second call returns false.
        if ( themeState.selectedTheme != currentTheme ) {
            applyTheme(wrapper, themeState);
            DrawerActivity.logDebug("Theme", "theme change detected");
            return true;
        }
        return false;
    }

    /*
     * Apply the selected theme to the given context wrapper.
     */
    public static void applyTheme(ContextThemeWrapper wrapper, ThemeState themeState) {

        // Ensure we apply the loaded theme
        themeState.selectedTheme = currentTheme;

        // themeState is updated even without a wrapper. An index past themeStyles falls back to
        // the first style.
        if ( wrapper != null ) {

            // Apply theme
            wrapper.setTheme(currentTheme >= themeStyles.length ? themeStyles[0] : themeStyles[currentTheme]);
        }
    }

    /**
     * Restarts the activity with savedInstanceState in the "theme_bundle_key" extra, which
     * ListDrawerActivity.onCreate reads when it has no saved state of its own.
     */
    public static void restartWithTheme(Activity activity, Bundle savedInstanceState, Object additionalState) {

        // Pass the saved state to the restarted activity
        Bundle extras = new Bundle();
        extras.putBundle("theme_bundle_key", savedInstanceState);

        // Store additional state for this activity class
        String key = activity.getClass().getName();
        if (pendingStates.containsKey(key)) {
            pendingStates.remove(key);
        }
        // One entry per activity class name. A later restart of the same class replaces the
        // earlier value, and null may be stored.
        pendingStates.put(key, additionalState);

        // Restart our activity
        relaunchActivity(activity, extras);
    }

    public static void relaunchActivity(Activity activity, Bundle extras) {

        // The existing intent is reused, so its original extras travel along with the new ones.
        Intent intent = activity.getIntent();

        // Add any additional data to the intent
        if ( extras != null ) {
            intent.putExtras(extras);
        }

        // Set-up animations
        activity.overridePendingTransition(0, 0);

        // Disable animations for the restart
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Finishing before starting avoids two instances. The zero transitions suppress the exit
        // and enter animations.
        activity.finish();

        // Set-up animations
        activity.overridePendingTransition(0, 0);

        // Restart the activity
        activity.startActivity(intent);
    }

    /**
     * Returns defaultValue when the context has no theme, the attribute cannot be read, or any
     * exception occurs. The TypedArray is recycled whenever it was obtained.
     */
    public static int getThemeColor(Context context, int attr, int defaultValue) {
        int color = defaultValue;
        int[] attrsArray = new int[] { attr };

        Resources.Theme theme = context.getTheme();
        if (theme == null) {
            return color;
        }

        TypedArray ta = null;
        try {
            ta = theme.obtainStyledAttributes(attrsArray);

            // Get the color value
            color = (ta == null ? defaultValue : ta.getColor(0, defaultValue));
        }
        catch(Exception ex) {
        }
        finally {
            if ( ta != null ) {
                ta.recycle();
            }
        }
        return color;
    }

    /**
     * Returns defaultValue when theme is null or reading fails. Otherwise the result is in whole
     * pixels, as given by getDimensionPixelSize.
     */
    public static int getThemeDimension(Resources.Theme theme, int attr, int defaultValue) {
        int value = defaultValue;

        int[] attrsArray = new int[] { attr };
        if (theme == null) {
            return value;
        }

        TypedArray ta = null;
        try {
            ta = theme.obtainStyledAttributes(attrsArray);

            // Get the dimension value
            value = ta.getDimensionPixelSize(0, defaultValue);
        }
        catch(Exception ex) {
        }
        finally {
            if ( ta != null ) {
                ta.recycle();
            }
        }
        return value;
    }
}
