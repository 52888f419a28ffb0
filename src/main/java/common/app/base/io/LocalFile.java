/*
 * Wraps a java.io.File made from the given path and reports whether it exists and when it last
 * changed.
 */
package common.app.base.io;

import java.io.File;

/**
 * A file on this device, by its path.
 */
public class LocalFile {
    private final File file;

    public LocalFile(String path) {
        file = new File(path);
    }

    public boolean exists() {
        return file.exists();
    }

    public long lastModified() {
        // Milliseconds since the epoch, or 0 when the file does not exist or an I/O error occurs.
        return file.lastModified();
    }
}
