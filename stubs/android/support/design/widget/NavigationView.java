// Stand-in for the design library's NavigationView: a view holding a real, empty menu whose
// selected item goes to the listener.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

public class NavigationView extends FrameLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final PopupMenu popup;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The menu is never drawn and app:menu is not read, unlike the library's NavigationView,
        // which inflates the menu and lists it.
        popup = new PopupMenu(context, this);
    }

    public Menu getMenu() {
        return popup.getMenu();
    }

    public void setNavigationItemSelectedListener(final OnNavigationItemSelectedListener listener) {
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return listener.onNavigationItemSelected(item);
            }
        });
    }
}
