// Stand-in for the support library's AppCompatActivity, which no registry here serves. Only the
// members this app calls.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.widget.Toolbar;

public class AppCompatActivity extends Activity {

    /** The delegate: toolbar as action bar, and the layout put into the window's content. */
    public class Delegate {
        public void setSupportActionBar(Toolbar toolbar) {
            setActionBar(toolbar);
        }

        // The window takes the layout itself: the activity's setContentView(int) is overridden by
        // screens that call this, so going through it would loop.
        public void setContentView(int layoutResID) {
            getWindow().setContentView(layoutResID);
        }
    }

    /** Wrapper over the window's action bar. */
    public class Bar {
        public void setElevation(float elevation) {
            ActionBar bar = getActionBar();
            if (bar != null) bar.setElevation(elevation);
        }

        public void setDisplayHomeAsUpEnabled(boolean showUp) {
            ActionBar bar = getActionBar();
            if (bar != null) bar.setDisplayHomeAsUpEnabled(showUp);
        }

        public void setDisplayShowHomeEnabled(boolean showHome) {
            ActionBar bar = getActionBar();
            if (bar != null) bar.setDisplayShowHomeEnabled(showHome);
        }
    }

    public Delegate getDelegate() {
        return new Delegate();
    }

    public Bar getSupportActionBar() {
        // Returns a new wrapper on each call and never null; the library returns null when there
        // is no action bar, whereas here each call then does nothing.
        return new Bar();
    }
}
