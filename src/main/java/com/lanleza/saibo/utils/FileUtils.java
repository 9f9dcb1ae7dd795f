/*
 * Deletes, measures and reads files on local storage. removeFile and removeDirFile both go through
 * deleteRecursively, which removes a directory's children before the directory itself.
 * getCacheSize sums file lengths through getSize and labels the total in KB, MB or GB with
 * formatSize. The two readers share readAll, which loads a whole stream as UTF-8 text. They differ
 * only in what an IOException gives back: null or an empty string.
 */
package com.lanleza.saibo.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 删除文件或整个目录
     */
    public static void removeFile(String path) {
        if (TextUtils.isEmpty(path)) return;
        deleteRecursively(new File(path));
    }

    /**
     * 清空目录下的所有内容（目录本身保留）；是文件时删除该文件
     */
    public static void removeDirFile(String path) {
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        if (file.isDirectory()) {
            // listFiles returns null when the directory can't be listed, and then nothing is
            // deleted.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. Each delete's
     * boolean result is ignored, so anything that can't be removed stays in place silently.
     */
    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 目录（或文件）大小，格式如 "0 KB"、"1.25 MB"
     */
    public static String getCacheSize(String path) {
        long size = TextUtils.isEmpty(path) ? 0 : getSize(new File(path));
        return formatSize(size);
    }

    /**
     * A missing path counts as 0. A directory's size is the sum of the lengths of all files under
     * it; the directory entries themselves add nothing.
     */
    private static long getSize(File file) {
        if (!file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.##");
        double kb = size / 1024.0;
        // Example: 1536 bytes is 1.5 KB and prints "1.5 KB", while 1048576 bytes is exactly 1024
        // KB and moves on to "1 MB". A few bytes, such as 3, also round to "0 KB".
        if (kb < 1024) {
            return size == 0 ? "0 KB" : df.format(kb) + " KB";
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return df.format(mb) + " MB";
        }
        return df.format(mb / 1024.0) + " GB";
    }

    /**
     * 读取下载下来的配置文件全文，读不了时返回 null
     */
    public static String parseAssertData(File file) {
        try {
            return readAll(new FileInputStream(file));
        } catch (IOException e) {
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return null;
        }
    }

    /**
     * 读取 SD 卡上的 acl 规则文件全文，读不了时返回 ""
     */
    public static String readACLSDFile(String path) {
        try {
            return readAll(new FileInputStream(path));
        } catch (IOException e) {
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return "";
        }
    }

    private static String readAll(InputStream in) throws IOException {
        // The caller's stream is closed here too, even when reading fails.
        try (InputStream is = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
