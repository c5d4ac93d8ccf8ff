/*
 * Both public methods cover the internal cache folder and the external one. getFolderSize walks
 * each tree and adds up file lengths, counting a null or missing folder as zero, and getFormatSize
 * turns the byte total into text. deleteDir empties folders depth first, so each child folder is
 * already empty when it is deleted.
 */
package com.dorrivik.bbschat.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * The size of the app's caches (internal and external) as text, and clearing them.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir returns null when external storage is unavailable, and getFolderSize
        // counts that as 0.
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null when the folder cannot be read, and such a folder adds nothing.
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** Empties the folder, keeping the folder itself. */
    private static void deleteDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File child : files) {
            deleteDir(child);
            // Children are emptied first because File.delete refuses a folder that is not empty.
            child.delete();
        }
    }

    private static String getFormatSize(long size) {
        double kb = size / 1024.0;
        // Totals under 1024 bytes show as 0K. For example, 1536 bytes is 1.5 KB and gives 1.50KB,
        // while 3145728 bytes is 3072 KB and gives 3.00MB.
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        return new BigDecimal(kb / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
    }
}
