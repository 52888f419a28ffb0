// Replaces the maker's shared library com.dionhardy.lib, which no registry serves: only the
// members this app calls, written from their callers.
package com.dionhardy.lib.utility;

import common.app.base.io.LocalFile;

public class FileUtils {

    public static LocalFile getFile(String path) {
        return new LocalFile(path);
    }
}
