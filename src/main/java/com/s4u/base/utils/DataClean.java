/*
 * Measures and clears the app's internal and external cache directories. getTotalCacheSize adds up
 * both directory trees recursively and formats the byte count as a KB, MB or GB string.
 * clearAllCache empties both trees but keeps the top directories. A null or missing directory
 * counts as 0 bytes and is skipped when clearing.
 */
package com.s4u.base.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清理（内部缓存和外部缓存目录）
 */
public class DataClean {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can be null when external storage is unavailable; getFolderSize then
        // adds 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // Null or missing entries add 0, which also makes a missing external cache safe.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or when access is denied; such a directory then
        // counts as 0 bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 删除目录下的内容，目录本身保留
     */
    private static void deleteDir(File dir) {
        // Plain files return here at once; the caller's loop deletes them.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDir(f);
                // Runs after the recursive call has emptied f, because File.delete fails on a
                // non-empty directory.
                f.delete();
            }
        }
    }

    /**
     * 例如 "0K"、"12.50KB"、"3.20MB"
     */
    private static String getFormatSize(double size) {
        // Sizes under 1024 bytes report "0K". Example: 1536 bytes gives kb = 1.5, which shows as
        // "1.50KB"; 3,355,443 bytes shows as "3.20MB".
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
