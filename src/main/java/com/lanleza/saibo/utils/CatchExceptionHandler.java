/*
 * Records caught exceptions through one shared instance. init sets the folder under the app's
 * files directory. handleCatchException sends each throwable to logcat and appends its stack trace
 * to a text file named by the current second. uploadExceptionToServer reads the same folder, so
 * before init it does nothing, and handleCatchException only logs.
 */
package com.lanleza.saibo.utils;

import android.content.Context;
import android.util.Log;

import com.lanleza.saibo.MainActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 捕获的异常：写入 files/catch/ 下的 *.txt 日志，设置页可上传。
 */
public class CatchExceptionHandler {
    private static final String TAG = "CatchExceptionHandler";
    private static final CatchExceptionHandler INSTANCE = new CatchExceptionHandler();
    private File logDir;

    public static CatchExceptionHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        logDir = new File(context.getFilesDir(), "catch");
    }

    public void handleCatchException(Throwable e) {
        Log.w(TAG, e);
        if (logDir == null || (!logDir.exists() && !logDir.mkdirs())) return;
        // Two exceptions in the same second get the same name, and the FileWriter opened in append
        // mode puts both traces in one file.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ROOT).format(new Date());
        try (PrintWriter pw = new PrintWriter(new FileWriter(new File(logDir, "catch-" + time + ".txt"), true))) {
            e.printStackTrace(pw);
        } catch (Exception ignored) {
        }
    }

    /**
     * 把每个 *.txt 日志交给 MainActivity.uploadLog 上传
     */
    public void uploadExceptionToServer(MainActivity mainActivity) {
        if (mainActivity == null || logDir == null) return;
        File[] files = logDir.listFiles((dir, name) -> name.endsWith(".txt"));
        if (files == null) return;
        for (File file : files) {
            mainActivity.uploadLog(file);
        }
    }

    File getLogDir() {
        return logDir;
    }
}
