/*
 * Abstract listener for download events: byte progress reported by url, plus cancel, pause, finish
 * with the downloaded file, and failure with a message.
 */
package com.lanleza.saibo.downapp

import java.io.File

abstract class DownloaderCallBack {
    abstract fun onProgress(url: String?, currentBytes: Long?, totalBytes: Long?)
    public abstract fun onCancel(downloadInfo: DownloadInfo?)
    public abstract fun onPause(downloadInfo: DownloadInfo?)
    public abstract fun onFinish(download_file: File?, downloadInfo: DownloadInfo?)
    public abstract fun onFailure(downloadInfo: DownloadInfo?, error_msg: String?)
}
