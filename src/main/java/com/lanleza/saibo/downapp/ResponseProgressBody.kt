/*
 * Wraps an OkHttp response body so that each read through source() adds the bytes read to the
 * shared DownloadInfo.progress. Each read also sets the state to downloading unless it is paused
 * or cancelled, and reports progress through the callback. source() builds the wrapped, buffered
 * source once and reuses it. progressSource fills info.total from the content length when the
 * total is not yet known, and progress, total and downloadState all live on the same DownloadInfo
 * object that others can change.
 */
package com.lanleza.saibo.downapp

import android.content.Context
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

/**
 * 包装下载的响应体：读取时累加 DownloadInfo.progress，并回调下载进度
 */
class ResponseProgressBody(
    private val context: Context?,
    private val responseBody: ResponseBody?,
    private val callBack: DownloaderCallBack?,
    private val downloadInfo: DownloadInfo?
) : ResponseBody() {

    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType? = responseBody?.contentType()

    /**
     * Gives -1 when there is no wrapped body or its length is unknown, which leaves info.total
     * unset.
     */
    override fun contentLength(): Long = responseBody?.contentLength() ?: -1L

    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            // A null responseBody throws here. Caching the source means repeated calls share one
            // buffer, so bytes are neither lost nor counted twice.
            bufferedSource = progressSource(responseBody!!.source()).buffer()
        }
        return bufferedSource!!
    }

    private fun progressSource(source: Source): Source {
        val info = downloadInfo
        if (info != null && info.total <= 0L) {
            // 新下载：总大小即内容长度；断点续传时加上已下载的部分
            val length = contentLength()
            if (length > 0) {
                // For example, resuming with progress 4000 and a remaining length of 6000 gives a
                // total of 10000.
                info.total = info.progress + length
            }
        }
        return object : ForwardingSource(source) {
            private var lastPercent = -1L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // Without a DownloadInfo the wrapper passes bytes through with no tracking or
                // callbacks.
                if (info == null) return bytesRead
                if (bytesRead != -1L) {
                    // End of stream returns -1, which is not added, so progress only ever grows by
                    // real byte counts.
                    info.progress += bytesRead
                }
                // 暂停/取消设置的状态不覆盖
                if (info.downloadState != DownloadManager.DOWNLOAD_STATE_PAUSE &&
                    info.downloadState != DownloadManager.DOWNLOAD_STATE_CANCLE
                ) {
                    info.downloadState = DownloadManager.DOWNLOAD_STATE_DOWNLOADING
                }
                // 每变化 1% 回调一次（总大小未知时每次都回调）
                val percent = if (info.total > 0) info.progress * 100 / info.total else -1L
                // Long division truncates. For example, progress 2550 of 10000 gives 25, and a
                // later read to 2590 still gives 25, so no callback fires. The final -1 read
                // always reports.
                if (percent == -1L || percent != lastPercent || bytesRead == -1L) {
                    lastPercent = percent
                    callBack?.onProgress(info.url, info.progress, info.total)
                }
                return bytesRead
            }
        }
    }
}
