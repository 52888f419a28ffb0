package app.theme;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.belberia.calculator.R;

/**
 * Base for screens with a navigation drawer. It keeps the selected and previous drawer item IDs
 * across recreation and passes them to activities it starts.
 */
public abstract class DrawerActivity extends AppCompatActivity implements  NavigationView.OnNavigationItemSelectedListener {
    protected int selectedId = 0;
    protected int previousId = 0;
    protected Toolbar toolbar;
    protected ActionBarDrawerToggle drawerToggle;
    protected NavigationView navigationView;
    protected DrawerLayout drawerLayout;

    /**
     * Set on key down, so a back key-up is handled only if its key-down also reached this
     * activity.
     */
    private boolean backKeyPressed = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler();

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        item.setChecked(true);

        // Record the previous ID, which might be the same as selected
        previousId = selectedId;

        // Record the selected action
        selectedId = item.getItemId();

        // Close the drawer
        if ( drawerLayout != null ) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }

        // Callback to subclass to handle the selection
        onDrawerItemSelected(item);

        return true;
    }

    /**
     * Subclasses override to perform actions when a Drawer item is selected
     */
    protected abstract void onDrawerItemSelected(MenuItem item);

    @Override
    public abstract boolean onOptionsItemSelected(MenuItem item);

    /**
     * Save the state of this class.
     */
    protected void saveState(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        bundle.putInt("DRAWER_SELECTED_ID", selectedId);
        bundle.putInt("DRAWER_PREVIOUS_ID", previousId);
    }

    /**
     * Close the drawer if it is open instead of backing out of the activity
     * @return true if the drawer was closed
     */
    protected boolean closeDrawerIfOpen() {
        if ( drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START) ) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }

    /**
     * Handle the back button press.
     * @return true if the drawer was closed
     */
    protected boolean handleBackPress() {
        if ( closeDrawerIfOpen() ) {
            return true;
        }
        // Returns false even after leaving the activity. Callers treat true only as "the drawer
        // was closed".
        super.onBackPressed();
        return false;
    }

    /**
     * Initialize the navigation drawer.
     */
    protected void initDrawer() {

        // Get view locations
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.main_drawer);

        if (toolbar != null) {
            // Use the toolbar as the app bar
            getDelegate().setSupportActionBar(toolbar);
            getSupportActionBar().setElevation(0f);
        }

        if (navigationView != null) {
            // Get the navigation drawer and setup listeners
            navigationView.setNavigationItemSelectedListener(this);
        }

        // The toggle needs both the drawer and the toolbar. Without either, drawerToggle is never
        // created.
        if (drawerLayout != null && toolbar != null) {

            // Construct the drawer open/close functionality
            drawerToggle = new ActionBarDrawerToggle(this,
                    drawerLayout,
                    toolbar,
                    R.string.navigation_drawer_open,
                    R.string.navigation_drawer_close);

            // Attach the drawer toggle icon to the app bar
            if (drawerToggle != null && drawerLayout != null) {
                drawerLayout.addDrawerListener(drawerToggle);

                // Enable drawer toggle icon
                drawerToggle.syncState();
            }

        }

        // Post a runnable to cause the selected menu item to be checked once the ui-elements are ready
        if (selectedId != 0) {
            // The 100 ms delay gives the navigation view time to build its menu. Passing false
            // keeps onDrawerItemSelected from repeating the restored selection's action.
            handler.postDelayed(new DrawerSelectTask(this, selectedId, false), 100);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle is null when the layout lacked a drawer or a toolbar.
        if( drawerToggle != null ) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    // Method to initialize the activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Restore from saved instance
        restoreState(savedInstanceState);

        // restoreState runs first so selectedId is in place before setContentView runs initDrawer,
        // which posts the check for it.
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any other key down clears the flag.
        backKeyPressed = (keyCode == KeyEvent.KEYCODE_BACK);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back key released after it was pressed here
        if ( keyCode == KeyEvent.KEYCODE_BACK && backKeyPressed ) {

            // Handle back press. It closes the drawer or leaves the activity, so the key is
            // consumed either way and the base key-up handling does not run the back action again.
            if ( !handleBackPress() ) {
                backKeyPressed = false;
            }
            return true;
        }
        backKeyPressed = false;
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Restore the state of this class.
     */
    protected void restoreState(Bundle bundle) {

        // Restore from saved instance
        if ( bundle != null ) {
            selectedId = bundle.getInt("DRAWER_SELECTED_ID", 0);
            previousId = bundle.getInt("DRAWER_PREVIOUS_ID", 0);
        }

        // Restore from intent on a fresh start; a saved bundle holds the later selection.
        Intent intent = getIntent();
        if ( bundle == null && intent != null ) {
            selectedId = intent.getIntExtra("DRAWER_SELECTED_ID", 0);
            previousId = intent.getIntExtra("DRAWER_PREVIOUS_ID", 0);
        }
    }

    /**
     * Restore saved settings.
     * @param savedInstanceState The previous saved settings.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, which has already restored these IDs from the same bundle.
        restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    /**
     * Save this classes settings.
     * @param outState The storage location for the saved settings.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        saveState(outState);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Set the content view from layout resource
        getDelegate().setContentView(layoutResID);

        // Initialize the drawer layout
        initDrawer();
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Every started activity receives the current drawer IDs so it can show the same
        // selection.
        putStateInIntent(intent);
        // options is written only when non-null.
        saveState(options);
        super.startActivity(intent, options);
    }

    @Override
    public void startActivity(Intent intent) {
        putStateInIntent(intent);
        super.startActivity(intent);
    }

    /**
     * Add the current state in the intent.
     */
    protected void putStateInIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        intent.putExtra("DRAWER_SELECTED_ID", selectedId);
        intent.putExtra("DRAWER_PREVIOUS_ID", previousId);
    }

    static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
