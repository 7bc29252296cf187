/*
 * Measures and empties on-disk storage. getCacheSize sums file lengths through the recursive
 * getFolderSize and turns the byte total into a short label. cleanInternalCache walks the app's
 * cache directory and removes each entry through the recursive delete, which empties a directory
 * before deleting it.
 */
package com.evvera.reader.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class DataCleanManager {

    /**
     * Total size of a file or folder, formatted as B, KB or MB.
     */
    public static String getCacheSize(File file) {
        double size = getFolderSize(file);
        // Below 1024 the value is cut to a whole number, so 500 bytes gives "500B"; 1536 gives
        // "1.50KB" and 2097152 gives "2.00MB".
        if (size < 1024) {
            return (long) size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024);
        }
        return String.format(Locale.US, "%.2fMB", size / 1024 / 1024);
    }

    public static void cleanInternalCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
    }

    private static long getFolderSize(File file) {
        File[] files = file.listFiles();
        // listFiles returns null for a plain file or an unlistable path, and only a real file adds
        // its length.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        // Runs after the children are gone, because a non-empty directory is not deleted.
        file.delete();
    }
}
