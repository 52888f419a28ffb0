// Replaces the maker's shared library com.dionhardy.lib, which no registry serves: only the
// members this app calls, written from their callers.
package com.dionhardy.lib.utility;

import java.util.Calendar;
import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return StringUtility.isNullOrEmpty(s);
    }

    /** Year, month and day, joined by the separator. */
    public static String formatDate(Calendar calendar, String separator) {
        return String.format(Locale.ROOT, "%04d%s%02d%s%02d", calendar.get(Calendar.YEAR), separator,
                calendar.get(Calendar.MONTH) + 1, separator, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
