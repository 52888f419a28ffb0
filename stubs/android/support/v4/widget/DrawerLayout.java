// Stand-in for the support library's DrawerLayout. The first child is the screen's content; the
// children after it are the drawer, shown only while it is open.
package android.support.v4.widget;

import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    private ActionBarDrawerToggle toggle;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        closeDrawer(0);
    }

    /** Closes the drawer. */
    public void closeDrawer(int gravity) {
        // Hides every child after the first at once and ignores gravity; the library closes only
        // the drawer at that gravity, and animates it.
        for (int i = 1; i < getChildCount(); i++)
            getChildAt(i).setVisibility(View.GONE);
        if (toggle != null)
            toggle.syncState();
    }

    /** Whether the drawer is open. */
    public boolean isDrawerOpen(int gravity) {
        for (int i = 1; i < getChildCount(); i++)
            if (getChildAt(i).getVisibility() == View.VISIBLE)
                return true;
        return false;
    }

    public void addDrawerListener(ActionBarDrawerToggle listener) {
        // Keeps only one listener, where the library adds each one to a list.
        toggle = listener;
    }

    /** Sets the lock mode; locked closed closes the drawer. */
    public void setDrawerLockMode(int mode, int gravity) {
        if (mode == LOCK_MODE_LOCKED_CLOSED)
            closeDrawer(gravity);
    }
}
