/*
 * Builds paths for downloaded chapter text under the external storage root, e.g. book 12, chapter
 * 3 becomes <root>/bcReader/books/12/book3.txt. PATH caches the root once getPath fills it and can
 * be preset to redirect files. idDownloaded checks that this file exists.
 */
package com.evvera.reader.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * SD卡的基本操作
 */

public class SDCardUtils {

    public static String PATH = null;

    public static String getRoot() {
        return Environment.getExternalStorageDirectory()
                .getAbsolutePath();
    }

    public static String getPath() {
        if (TextUtils.isEmpty(PATH))
            PATH = getRoot();
        String ss = PATH + "/bcReader/";

        return ss;
    }

    public static String getAbsPathName(String bookId, String chapterId) {
        String ss = getPath() + "books/" + bookId + "/book" + chapterId + ".txt";
        return ss;
    }

    public static boolean idDownloaded(String bookid, String cbid) {
        String file = getAbsPathName(bookid, cbid);
        return !TextUtils.isEmpty(file) && new File(file).exists();
    }

}
