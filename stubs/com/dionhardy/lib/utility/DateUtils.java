// Replaces the maker's shared library com.dionhardy.lib, which no registry serves: only the
// members this app calls, written from their callers.
package com.dionhardy.lib.utility;

import java.util.Calendar;

public class DateUtils {

    public static String format(Calendar calendar) {
        return StringUtils.formatDate(calendar, "-");
    }
}
