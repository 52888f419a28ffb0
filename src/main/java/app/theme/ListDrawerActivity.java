/*
 * Puts each subclass layout inside a shared drawer layout, applies the current theme before
 * creation, and restarts the activity when the theme changed while it was away.
 * setContentView(int) inflates the subclass layout and passes it to setContentView(View). That
 * method loads the drawer layout through the parent, which runs initDrawer, then places the view
 * in the single frame. It also wires any list with the id android.R.id.list to this class's click
 * handlers.
 */
package app.theme;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.belberia.calculator.R;

public abstract class ListDrawerActivity extends DrawerActivity implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    protected ThemeState themeState = new ThemeState();

    public boolean drawerDisabled = false;

    protected AbsListView listView = null;

    @Override
    protected boolean handleBackPress() {
        if ( closeDrawerIfOpen() ) {
            return true;
        }
        return super.handleBackPress();
    }

    // Initializes the navigation drawer
    @Override
    protected void initDrawer() {

        super.initDrawer();

        if ( !drawerDisabled ) {
            if ( drawerLayout != null ) {
                // Both sides are locked closed so the drawer cannot be swiped open, and the
                // toolbar icon set up below acts as a back button instead.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

            if (toolbar != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleBackPress();
                    }
                });

                toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Toolbar menu clicks go to the abstract onOptionsItemSelected, so
                        // subclasses handle them the same way as app bar items.
                        return onOptionsItemSelected(item);
                    }
                });
            }
        }
    }

    // Handle Theme selection
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // themeState holds the index applied in onCreate; if ThemeManager.currentTheme differs
        // now, the state is saved and the activity is finished and relaunched with it. This check
        // runs for every request code.
        if ( ThemeManager.applyThemeIfChanged(this, themeState) ) {

            // Save state
            Bundle bundle = new Bundle();
            this.onSaveInstanceState(bundle);

            Log.d("Theme", "restart for theme");
            ThemeManager.restartWithTheme(this, bundle, null);
        }

        //Redraw the options menu
        invalidateOptionsMenu();
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the views are built with this theme, and records the index
        // for the later comparison.
        ThemeManager.applyTheme(this, themeState);

        // Extract data bundle from intent
        Intent intent = getIntent();
        // After a theme restart there is no saved state, so the bundle carried in the intent is
        // used, and DrawerActivity restores the drawer selection from it.
        super.onCreate(savedInstanceState == null && intent.hasExtra("theme_bundle_key")
                ? intent.getBundleExtra("theme_bundle_key") : savedInstanceState);

        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarIndeterminate(true);
    }

    @Override
    public void setContentView(int layoutResID) {
        View contentView = View.inflate(this, layoutResID, null);
        setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.activity_navigation_drawer);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.single_frame);
        if (frameLayout != null) {
            // Clearing the frame first leaves only the given view shown.
            frameLayout.removeAllViews();
            frameLayout.addView(view);
        }

        View listCheck = findViewById(android.R.id.list);
        // If no such list exists, listView keeps its earlier value, which starts as null.
        if ( listCheck instanceof AbsListView ) {
            listView = (AbsListView) listCheck;
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this);
            listView.setEmptyView(findViewById(android.R.id.empty));
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * The layout params are ignored; the view takes the same wrapping path.
     */
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        setContentView(view);
    }

}
