// Replaces the maker's shared library com.dionhardy.lib, which no registry serves: only the
// members this app calls, written from their callers.
package com.dionhardy.lib.utility;

public class StringUtility {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Removes every trailing repeat of chars. */
    public static String trimEnd(String s, String chars) {
        if (isNullOrEmpty(chars)) return s;
        while (s.endsWith(chars)) s = s.substring(0, s.length() - chars.length());
        return s;
    }

    /** Removes every leading repeat of chars. */
    public static String trimStart(String s, String chars) {
        if (isNullOrEmpty(chars)) return s;
        while (s.startsWith(chars)) s = s.substring(chars.length());
        return s;
    }

    public static String insert(String s, int index, String value) {
        return s.substring(0, index) + value + s.substring(index);
    }
}
