/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it writes the
 * app version, device model and SDK level, followed by the stack trace, to a text file under
 * files/crash. It then passes the crash to the handler it replaced. init must run before a crash
 * for anything to be saved, and uploadExceptionToServer reads the same folder.
 */
package com.lanleza.saibo.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lanleza.saibo.MainActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获的崩溃：写入 files/crash/ 下的 *.txt 日志（再交给系统默认处理），设置页可上传。
 */
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashExceptionHandler";
    private static final CrashExceptionHandler INSTANCE = new CrashExceptionHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private File logDir;
    private Context context;

    public static CrashExceptionHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        logDir = new File(context.getFilesDir(), "crash");
        // Makes repeated init calls harmless: without this check, a second call would store this
        // object as its own previous handler and recurse on every crash.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e(TAG, "uncaught exception in " + t.getName(), e);
        saveCrashLog(e);
        // The log is written first, and the crash then goes back to the previous handler so the
        // platform ends the process as usual.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    private void saveCrashLog(Throwable e) {
        if (logDir == null || (!logDir.exists() && !logDir.mkdirs())) return;
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ROOT).format(new Date());
        try (PrintWriter pw = new PrintWriter(new FileWriter(new File(logDir, "crash-" + time + ".txt"), true))) {
            pw.println("versionName: " + DevicesUtil.getVersionName(context));
            pw.println("versionCode: " + DevicesUtil.getVersionCode(context));
            pw.println("model: " + Build.MANUFACTURER + " " + Build.MODEL);
            pw.println("sdk: " + Build.VERSION.SDK_INT);
            e.printStackTrace(pw);
        } catch (Exception ignored) {
        }
    }

    /**
     * 把每个 *.txt 崩溃日志交给 MainActivity.uploadLog 上传
     */
    public void uploadExceptionToServer(MainActivity mainActivity) {
        if (mainActivity == null || logDir == null) return;
        File[] files = logDir.listFiles((dir, name) -> name.endsWith(".txt"));
        if (files == null) return;
        for (File file : files) {
            mainActivity.uploadLog(file);
        }
    }
}
