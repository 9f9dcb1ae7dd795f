/*
 * Stateless helpers around a Context. Package version lookups fall back to 0 or an empty name when
 * they fail, and the failure goes to CatchExceptionHandler. The device id stays stable through
 * SharedPreferences when ANDROID_ID is empty. Email and mobile checks apply regexes to trimmed
 * input, and display metrics back the size and px-to-dp helpers.
 */
package com.lanleza.saibo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 设备与版本信息
 */
public class DevicesUtil {

    private static final Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * 中国大陆手机号：1 开头 11 位
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return null;
        }
    }

    /**
     * 设备标识（请求头 Clientuuid）：ANDROID_ID，取不到时用首次生成并保存的 UUID
     */
    public static String getDeviceIds(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        id = sp.getString("uuid", null);
        if (TextUtils.isEmpty(id)) {
            // Dashes are stripped, leaving 32 hex characters. The value is saved once, and later
            // calls return the same id until the app's data is cleared.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("uuid", id).apply();
        }
        return id;
    }

    public static boolean isEMail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * 屏幕宽高（px）
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static int px2dp(Context context, int pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest value: 100 px at density 1.5 gives
        // 66.67 plus 0.5, which becomes 67.
        return (int) (pxValue / scale + 0.5f);
    }
}
