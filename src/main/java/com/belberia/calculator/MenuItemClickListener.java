/*
 * Toolbar menu listener that forwards each clicked item to the settings activity's
 * onOptionsItemSelected and returns its result as the handled flag.
 */
package com.belberia.calculator;

import android.view.MenuItem;
import android.widget.Toolbar;

class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final AppSettingsUI settingsActivity;

    MenuItemClickListener(AppSettingsUI activity) {
        this.settingsActivity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        return settingsActivity.onOptionsItemSelected(menuitem);
    }
}
