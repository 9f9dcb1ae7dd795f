/*
 * Opens the system package installer for an APK given as a path or a File; below API 24 it passes
 * a file URI, from 24 up a FileProvider content URI with read access.
 */
package com.lanleza.saibo.install

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

fun installApp(filePath: String, context: Context) {
    installApp(getFileByPath(filePath), context)
}

fun installApp(file: File?, context: Context) {
    if (null == file) return

    try {
        // A missing file ends the call silently, as does a SecurityException from starting the
        // activity.
        if (!file.exists()) return
        context.startActivity(getInstallAppIntent(file, true, context))
    }catch (e: SecurityException) {
        e.printStackTrace()
    }
}

private fun getInstallAppIntent(file: File, isNewTask: Boolean, context: Context): Intent {
    val intent = Intent(Intent.ACTION_VIEW)
    val data: Uri
    // From API 24, handing a file URI to another app throws FileUriExposedException.
    if (Build.VERSION.SDK_INT < 24) {
        data = Uri.fromFile(file)
    } else {
        data = FileProvider.getUriForFile(context, context.packageName + ".utilcode.provider", file)
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    context.grantUriPermission(context.packageName, data, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.setDataAndType(data, "application/vnd.android.package-archive")
    // This flag lets a non-Activity context start the installer.
    if (isNewTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return intent
}
