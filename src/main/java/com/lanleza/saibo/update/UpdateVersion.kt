/*
 * Drives an in-app upgrade. showUpdateDialog builds one UpdateDialog on its first call, and the
 * dialog's confirm button either installs a file that was already downloaded or starts
 * downloadApk. downloadApk runs in the activity's lifecycleScope, streams the file on the IO
 * dispatcher and reports progress on the main thread. It then records apkFile and re-enables the
 * button. apkFile is the state the two share: once it is set, a later tap installs the file
 * without downloading it again.
 */
package com.lanleza.saibo.update

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.common.toast
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager
import com.lanleza.saibo.install.installApp
import com.lanleza.saibo.utils.CatchExceptionHandler
import com.lanleza.saibo.utils.DownloadUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * 版本更新：显示更新对话框，点更新后把新版本下载到下载目录（对话框上显示进度），下载完成后安装。
 * updateType 2 为强制更新（对话框不能关闭）；autoInstall 为 true 时下载完成立即安装，
 * 否则等用户再点一次按钮。
 */
class UpdateVersion(
    private val activity: AppCompatActivity,
    private val versionCode: Int,
    private val versionName: String,
    private val content: String,
    private val fileUrl: String,
    private val updateType: Int,
    private val autoInstall: Boolean
) {
    var updateDialog: UpdateDialog? = null

    /**
     * The finished download, kept so a later tap on the button installs it without downloading
     * again.
     */
    private var apkFile: File? = null

    fun showUpdateDialog() {
        // Built once per UpdateVersion; later calls only show the same dialog again.
        if (updateDialog == null) {
            updateDialog = UpdateDialog(activity, R.style.SettingDialog).apply {
                setDialogData(updateType, versionName, content)
                setOnSureDownloadAPKListener { layout, progressbar, text ->
                    val file = apkFile
                    // The exists() check covers a file deleted since it was downloaded; in that
                    // case it is downloaded again.
                    if (file != null && file.exists()) {
                        installApp(file, activity)
                        setSureBtnStatus(true)
                        return@setOnSureDownloadAPKListener
                    }
                    layout.visibility = View.VISIBLE
                    progressbar.max = 100
                    progressbar.progress = 0
                    text.text = "0%"
                    // Progress values arrive already on the main thread, so the views are set
                    // directly.
                    downloadApk { progress ->
                        progressbar.progress = progress
                        text.text = "$progress%"
                    }
                }
            }
        }
        updateDialog?.showDialog()
    }

    /**
     * Streams fileUrl into the download folder; onProgress (0-100) runs on the main thread.
     */
    private fun downloadApk(onProgress: (Int) -> Unit) {
        activity.toast(activity.getString(R.string.downing_app))
        // Launched in the activity's lifecycleScope, so the coroutine does not outlive the
        // activity.
        activity.lifecycleScope.launch {
            val file = File(DownloadUtil.getSaiboAppDownLoadFile("saibo"))
            try {
                withContext(Dispatchers.IO) {
                    if (file.exists()) file.delete()
                    val body = RetrofitManager.getApiService(ApiService1::class.java).downloadFile(fileUrl)
                    val total = body.contentLength()
                    // Starts at -1 so that the first computed value, even 0, is reported.
                    var lastProgress = -1
                    body.byteStream().use { input ->
                        FileOutputStream(file).use { output ->
                            val buffer = ByteArray(8 * 1024)
                            var done = 0L
                            var read = input.read(buffer)
                            while (read != -1) {
                                output.write(buffer, 0, read)
                                done += read
                                // Without a length from the server the bar stays at 0 until the end.
                                val progress = if (total > 0) (done * 100 / total).toInt() else 0
                                // Only changes are sent to the main thread. For example, a
                                // 10,485,760-byte file read in 8 KB blocks makes 1,280 reads but
                                // reports at most 101 values; 2,621,440 bytes done gives 25. The
                                // multiplication is done on Long values, so large files do not
                                // overflow.
                                if (progress != lastProgress) {
                                    lastProgress = progress
                                    withContext(Dispatchers.Main) { onProgress(progress) }
                                }
                                read = input.read(buffer)
                            }
                        }
                    }
                }
                // Runs on the main thread after the IO block returns, so the bar shows 100 even
                // when the server sent no length and the bar stayed at 0.
                onProgress(100)
                apkFile = file
                updateDialog?.setSureBtnStatus(true)
                if (autoInstall) {
                    installApp(file, activity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                CatchExceptionHandler.getInstance().handleCatchException(e)
                // On any failure the partial file is deleted and apkFile stays unset, so the next
                // tap starts a fresh download.
                if (file.exists()) file.delete()
                activity.toast(activity.getString(R.string.text_check_net))
                updateDialog?.setSureBtnStatus(true)
            }
        }
    }
}
