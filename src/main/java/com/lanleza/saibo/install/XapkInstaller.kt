/*
 * createXapkInstaller checks the package file and prepares an unzip folder beside it. installXapk
 * then works on a new thread: it unzips, collects every .apk file and copies any OBB folder. It
 * then writes the APKs into one PackageInstaller session and commits it. The final result arrives
 * later through a broadcast receiver registered just before the commit, which unregisters itself
 * once the status is final. Each code is posted on the default EventBus from whichever thread
 * reached it.
 */
package com.lanleza.saibo.install

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import android.os.Build
import android.os.Environment
import com.lanleza.saibo.MainActivity
import com.lanleza.saibo.utils.CatchExceptionHandler
import net.lingala.zip4j.ZipFile
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileInputStream

/**
 * 创建 xapk / apks 安装器：解压目录为安装包同目录下的同名文件夹；建不了目录（没有存储权限）时返回 null
 */
fun createXapkInstaller(xapkFilePath: String?, iconUrl: String?, context: Context): XapkInstaller? {
    // A null or blank path returns null before the existence check.
    val xapkFile = getFileByPath(xapkFilePath) ?: return null
    if (!xapkFile.exists()) return null
    // Example: /sdcard/dl/game.v2.xapk unzips into /sdcard/dl/game.v2.
    val unzipDir = File(xapkFile.parentFile, getFileNameNoExtension(xapkFile))
    // An existing folder is reused as it is.
    if (!unzipDir.exists() && !unzipDir.mkdirs()) return null
    return XapkInstaller(xapkFile, unzipDir, iconUrl)
}

/**
 * 安装 xapk / apks：解压、拷贝 OBB 数据包，再用 PackageInstaller 会话一次装入所有拆分 APK。
 * 结果以 EventBus 字符串通知 MainActivity.onInstallEvent：
 * "300" 正在安装，"500" 安装成功，"502" 安装失败，"401" 系统版本不支持，"402" 安装包不可用，
 * "403" 本机不支持会话安装。
 */
class XapkInstaller(
    private val xapkFile: File,
    private val unzipDir: File,
    private val iconUrl: String?
) {

    fun installXapk(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            post("401")
            return
        }
        // The application context is kept so the receiver registered later is not tied to the
        // calling screen.
        val appContext = context.applicationContext
        // Posted on the caller's thread before any work; every later code comes from the worker
        // thread or the receiver.
        post("300")
        Thread {
            // An unzip failure is logged and turned into null, so it ends in "402" just like an
            // archive with no APKs.
            val apkFiles = try {
                unzip()
            } catch (e: Exception) {
                CatchExceptionHandler.getInstance().handleCatchException(e)
                null
            }
            if (apkFiles.isNullOrEmpty()) {
                post("402")
                return@Thread
            }
            // OBB copy failures are only logged, and installation goes on.
            copyObb()
            installApks(appContext, apkFiles)
        }.start()
    }

    /**
     * 解压并返回其中的 apk 文件
     */
    private fun unzip(): List<File> {
        ZipFile(xapkFile).extractAll(unzipDir.path)
        // Files in every subfolder are included, and sorting by name gives the session a fixed
        // order, e.g. base.apk before config.arm64_v8a.apk.
        return unzipDir.walkTopDown()
            .filter { it.isFile && it.name.endsWith(".apk", ignoreCase = true) }
            .sortedBy { it.name }
            .toList()
    }

    /**
     * 数据包 Android/obb/<包名>/ 拷贝到外部存储的 Android/obb 下
     */
    private fun copyObb() {
        val obbDir = File(unzipDir, "Android" + File.separator + "obb")
        if (!obbDir.isDirectory) return
        try {
            val target = File(Environment.getExternalStorageDirectory(), "Android" + File.separator + "obb")
            // overwrite replaces files of the same name; other files already under the target
            // stay.
            obbDir.copyRecursively(target, overwrite = true)
        } catch (e: Exception) {
            CatchExceptionHandler.getInstance().handleCatchException(e)
        }
    }

    private fun installApks(context: Context, apkFiles: List<File>) {
        val packageInstaller = context.packageManager.packageInstaller
        val sessionId: Int
        val session: PackageInstaller.Session
        try {
            // Full-install mode, so the committed set of APKs must form the complete app.
            val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            sessionId = packageInstaller.createSession(params)
            session = packageInstaller.openSession(sessionId)
        } catch (e: Exception) {
            CatchExceptionHandler.getInstance().handleCatchException(e)
            post("403")
            return
        }
        try {
            // Each APK becomes one session entry named after its file, with its length declared up
            // front.
            for (apk in apkFiles) {
                FileInputStream(apk).use { input ->
                    session.openWrite(apk.name, 0, apk.length()).use { output ->
                        input.copyTo(output)
                        // fsync flushes the written bytes to disk before the stream closes.
                        session.fsync(output)
                    }
                }
            }
            // Registered before commit, so the result broadcast cannot arrive before a receiver
            // exists.
            registerResultReceiver(context)
            // setPackage makes the result broadcast explicit to this app.
            val intent = Intent(MainActivity.PACKAGE_INSTALLED_ACTION).setPackage(context.packageName)
            var flags = PendingIntent.FLAG_UPDATE_CURRENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // 系统要往里填安装结果
                flags = flags or PendingIntent.FLAG_MUTABLE
            }
            // Using sessionId as the request code gives each session its own PendingIntent, so
            // FLAG_UPDATE_CURRENT does not replace another install's intent.
            val pendingIntent = PendingIntent.getBroadcast(context, sessionId, intent, flags)
            session.commit(pendingIntent.intentSender)
            // Closing drops this handle only; the committed install carries on in the system.
            session.close()
        } catch (e: Exception) {
            CatchExceptionHandler.getInstance().handleCatchException(e)
            // abandon discards the session and everything written into it.
            session.abandon()
            post("502")
        }
    }

    private fun registerResultReceiver(context: Context) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                // A missing status reads as failure and posts "502".
                when (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)) {
                    // The receiver stays registered here, because the final status comes in a
                    // later broadcast to it.
                    PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                        // 需要用户在系统界面确认
                        @Suppress("DEPRECATION")
                        val confirm = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                        if (confirm != null) {
                            // NEW_TASK is required because ctx is the context the receiver was
                            // registered on, not an Activity.
                            confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            ctx.startActivity(confirm)
                        }
                    }
                    PackageInstaller.STATUS_SUCCESS -> {
                        ctx.unregisterReceiver(this)
                        post("500")
                    }
                    else -> {
                        ctx.unregisterReceiver(this)
                        post("502")
                    }
                }
            }
        }
        val filter = IntentFilter(MainActivity.PACKAGE_INSTALLED_ACTION)
        // From Android 13 a receiver must declare whether other apps may send to it; this one is
        // kept private.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    private fun post(code: String) {
        // Delivered on the posting thread unless a subscriber asks for another thread mode.
        EventBus.getDefault().post(code)
    }
}
