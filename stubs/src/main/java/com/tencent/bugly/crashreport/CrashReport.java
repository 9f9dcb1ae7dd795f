/*
 * Stand-in for Bugly crash reporting (com.tencent.bugly:crashreport), whose real library needs an
 * Android-only native library and reports to Bugly's server. Nothing is reported here.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
    }
}
