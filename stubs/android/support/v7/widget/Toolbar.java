// Stand-in for the support library's Toolbar; no registry serves it with these shrunk members.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the navigation icon; null removes the navigation button. */
    public void b(Drawable icon) {
        setNavigationIcon(icon);
    }
}
