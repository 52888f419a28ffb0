// Stand-in for the support library's activity base (AppCompatActivity under its shrunk name);
// no registry serves it under this name. Only the members this app calls.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.widget.Toolbar;

public class j extends Activity {

    /** The delegate: toolbar as action bar, and the layout put into the window's content. */
    public class Delegate {
        public void a(Toolbar toolbar) {
            setActionBar(toolbar);
        }

        // The window takes the layout itself: the activity's setContentView(int) is overridden by
        // screens that call this, so going through it would loop.
        public void c(int layoutResID) {
            getWindow().setContentView(layoutResID);
        }
    }

    /** Wrapper over the window's action bar. */
    public class Bar {
        public void a(float elevation) {
            ActionBar bar = getActionBar();
            if (bar != null) bar.setElevation(elevation);
        }

        public void c(boolean showUp) {
            ActionBar bar = getActionBar();
            if (bar != null) bar.setDisplayHomeAsUpEnabled(showUp);
        }

        public void d(boolean showHome) {
            ActionBar bar = getActionBar();
            if (bar != null) bar.setDisplayShowHomeEnabled(showHome);
        }
    }

    public Delegate j() {
        return new Delegate();
    }

    public Bar k() {
        return new Bar();
    }
}
