// Stand-in for the support library's ActionBarDrawerToggle: it keeps the toolbar's navigation
// description in step with the drawer.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

public class ActionBarDrawerToggle {
    private final Activity activity;
    private final DrawerLayout drawer;
    private final Toolbar toolbar;
    private final int openText;
    private final int closeText;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar, int openText, int closeText) {
        this.activity = activity;
        this.drawer = drawer;
        this.toolbar = toolbar;
        this.openText = openText;
        this.closeText = closeText;
    }

    /** Re-syncs after a configuration change. */
    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    /** Syncs the indicator with the drawer's state. */
    public void syncState() {
        // Only the description is set; the library also draws the drawer icon and makes the
        // toolbar button open and close the drawer.
        toolbar.setNavigationContentDescription(activity.getString(drawer.isDrawerOpen(GravityCompat.START) ? closeText : openText));
    }
}
