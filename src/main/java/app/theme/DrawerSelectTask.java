package app.theme;

import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Marks a drawer item as checked and updates the owner's selection IDs. It is posted with a delay
 * because the navigation menu may not be ready yet.
 */
class DrawerSelectTask implements Runnable {
    final DrawerActivity owner;
    final int menuItemId;
    final boolean notifyListener;

    DrawerSelectTask(DrawerActivity owner, int menuItemId, boolean notifyListener) {
        this.owner = owner;
        this.menuItemId = menuItemId;
        this.notifyListener = notifyListener;
    }

    @Override
    public void run() {
        // Re-posted to the UI thread because it touches the owner's views and fields.
        owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Try to use the passed menu ID
                int newId = menuItemId;

                // Fallback to current menu ID
                if (menuItemId == 0) {
                    // A menuItemId of 0 means no ID was passed, so the current selection is kept.
                    newId = owner.selectedId;
                }

                // Check for different menu ID
                if (newId != owner.selectedId) {

                    // Store previous ID
                    owner.previousId = owner.selectedId;

                    // Update selected ID
                    owner.selectedId = newId;

                }

                // Special handling for checking the selected item in the drawer
                if (owner.navigationView != null) {

                    // Get menu instance from navigation view
                    Menu navMenu = owner.navigationView.getMenu();
                    // An empty or missing menu leaves the IDs updated but nothing checked.
                    if (navMenu != null && navMenu.size() > 0) {

                        // Check the selected item
                        MenuItem item = navMenu.findItem(newId);
                        if (item != null) {
                            item.setChecked(true);
                            // With notifyListener false only the check mark changes, as when
                            // initDrawer restores a selection.
                            if (notifyListener) {
                                owner.onDrawerItemSelected(item);
                            }
                        }
                    }
                }
            }
        });
    }
}
