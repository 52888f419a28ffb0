/*
 * Launches the real MainActivity, or a subclass of it, under Robolectric with drawer ids in the
 * intent, and checks the frame around it. The checks cover the toolbar and menu, the single
 * content frame, the back key with the drawer, how the drawer ids survive recreation, and the
 * restart that follows a theme change in the settings. Each launch first creates the app's content
 * provider, as at process start. The theme lives in ThemeManager's static state, so it is reset
 * after every test.
 */
package app.theme;

import static android.view.KeyEvent.KEYCODE_BACK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belberia.calculator.AppContentProvider;
import com.belberia.calculator.MainActivity;
import com.belberia.calculator.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The drawer screen frame as the main screen runs in it. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetTheme() {
        ThemeManager.setTheme(0);
    }

    /**
     * Starts from the launcher's own intent, so the screen opens as the system would open it, and
     * adds the selected and previous drawer ids.
     */
    private Intent launch(int selected, int previous) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .putExtra("DRAWER_SELECTED_ID", selected).putExtra("DRAWER_PREVIOUS_ID", previous);
    }

    private <T extends MainActivity> ActivityController<T> start(Class<T> screen, Intent intent) {
        Robolectric.buildContentProvider(AppContentProvider.class).create();
        // setup() runs create, start and resume and makes the window visible, so views are laid
        // out before the checks.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static void back(Activity activity, boolean down) {
        // The key-down is optional so that a lone key-up can be sent, to check that it is ignored.
        if (down)
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KEYCODE_BACK));
    }

    @Test
    public void mainScreenRunsInTheFrame() {
        MainActivity main = start(MainActivity.class, launch(0, 0)).get();
        // The toolbar field must be the view found in the layout, not a second copy.
        assertSame(main.findViewById(R.id.toolbar), main.toolbar);
        assertNotNull(main.toolbar.getMenu().findItem(R.id.menu_settings));
        ViewGroup frame = main.findViewById(R.id.single_frame);
        // The frame holds exactly one child, the calculator's content, and the drawer starts
        // hidden.
        assertEquals(1, frame.getChildCount());
        assertNotNull(frame.findViewById(R.id.lblDisplay));
        assertNotEquals(View.VISIBLE, main.findViewById(R.id.main_drawer).getVisibility());
    }

    /** The main screen, counting the back presses that reach it from outside its own handling. */
    public static class CountingMain extends MainActivity {
        int backPresses;

        @Override
        public void onBackPressed() {
            backPresses++;
            super.onBackPressed();
        }
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        CountingMain main = start(CountingMain.class, launch(0, 0)).get();
        // A key-up with no matching key-down does nothing; the screen keeps running.
        back(main, false);
        assertFalse(main.isFinishing());

        View drawer = main.findViewById(R.id.main_drawer);
        drawer.setVisibility(View.VISIBLE);
        // With the drawer shown, a full press only hides it.
        back(main, true);
        assertNotEquals(View.VISIBLE, drawer.getVisibility());
        assertFalse(main.isFinishing());

        // A second full press, with the drawer closed, finishes the screen.
        back(main, true);
        assertTrue(main.isFinishing());
        // the screen's own handling left it; the base key-up handling did not press back again
        assertEquals(0, main.backPresses);
    }

    @Test
    public void drawerIdsComeFromTheIntentThenTheBundle() {
        ActivityController<MainActivity> controller = start(MainActivity.class, launch(5, 3));
        // On first creation both ids come from the intent extras.
        assertEquals(5, controller.get().selectedId);
        assertEquals(3, controller.get().previousId);
        controller.get().selectedId = 9;
        controller.get().previousId = 8;
        // recreate() saves and restores instance state; the restored 9 and 8 win over the intent's
        // 5 and 3, which the recreated screen still carries.
        MainActivity main = controller.recreate().get();
        assertEquals(9, main.selectedId);
        assertEquals(8, main.previousId);
    }

    @Test
    public void themeChangeRestartsWithTheSavedState() {
        MainActivity main = start(MainActivity.class, launch(5, 3)).get();
        // A tagged fragment checks that fragment state goes along with the restart.
        main.getFragmentManager().beginTransaction().add(new Fragment(), "kept").commitNow();
        View drawer = main.findViewById(R.id.main_drawer);
        drawer.setVisibility(View.VISIBLE);
        // Picking item 7 makes it the selected id, moves the old 5 into previous and closes the
        // drawer.
        main.onNavigationItemSelected(main.navigationView.getMenu().add(0, 7, 0, "x"));
        assertNotEquals(View.VISIBLE, drawer.getVisibility());
        // 21001 is the request code of the settings screen; with the theme unchanged, its result
        // starts nothing and the screen keeps running.
        main.onActivityResult(21001, Activity.RESULT_OK, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("pref_main_theme", "Dark").commit();
        // With a different theme stored, the same result finishes the screen and starts it again.
        // The new intent carries the drawer ids and a saved-state bundle under theme_bundle_key.
        main.onActivityResult(21001, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(7, restart.getIntExtra("DRAWER_SELECTED_ID", 0));
        assertEquals(5, restart.getIntExtra("DRAWER_PREVIOUS_ID", 0));
        assertEquals(7, restart.getBundleExtra("theme_bundle_key").getInt("DRAWER_SELECTED_ID"));

        // Launching from that intent applies the Dark theme as index 1 and restores the selected
        // id and the fragment from the bundle.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(1, again.themeState.selectedTheme);
        assertEquals(7, again.selectedId);
        assertNotNull(again.getFragmentManager().findFragmentByTag("kept"));
    }
}
