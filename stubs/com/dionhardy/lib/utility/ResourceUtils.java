// Replaces the maker's shared library com.dionhardy.lib, which no registry serves: only the
// members this app calls, written from their callers.
package com.dionhardy.lib.utility;

import android.content.Context;

public class ResourceUtils {

    public static String getString(Context context, int id) {
        return context.getString(id);
    }
}
