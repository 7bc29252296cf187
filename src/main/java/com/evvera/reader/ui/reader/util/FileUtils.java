package com.evvera.reader.ui.reader.util;

public class FileUtils {

    /**
     * The last path segment: "/a/b/12" gives "12".
     */
    public static String getFileName(String path) {
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }
}
