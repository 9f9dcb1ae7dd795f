/*
 * Queues HTTP file downloads keyed by URL through one shared OkHttp client and keeps two maps of
 * DownloadInfo records: one for unfinished downloads (waiting, paused or failed) and one for
 * completed ones. Both maps are saved through PrefsUtil after every change, so a download can be
 * resumed after a restart. download() skips URLs that already have a queued or running call. It
 * resumes from a partial file with a RANGE header, then enqueues a call whose response body is
 * wrapped in ResponseProgressBody. MyDownloadCallback runs on OkHttp's threads, saves the body
 * with DownloadUtil and moves the record between the maps. cancel and pause set the record's state
 * before cancelling the call, so the callback can tell them apart from a real failure.
 */
package com.lanleza.saibo.downapp

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.lanleza.saibo.utils.DownloadUtil
import com.lanleza.saibo.utils.PrefsUtil
import java.io.File
import java.io.IOException
import java.util.Collections
import kotlinx.coroutines.runBlocking
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

class DownloadManager constructor(context: Context?) {
    private var client: OkHttpClient? = null
    /**
     * Applied to the dispatcher in init. Per-download clients built with newBuilder share that
     * dispatcher, so this limit also covers every enqueued download.
     */
    private var maxRequests = 5
    private var context: Context? = null
    /**
     * Unfinished records keyed by URL. This initial HashMap is replaced by the persisted,
     * synchronized map as soon as init runs.
     */
    var downloadInfo: MutableMap<String?, DownloadInfo>? = HashMap<String?,DownloadInfo>()
    /**
     * Finished records keyed by URL. Entries are only added by onResponse after a successful save.
     */
    var completeInfo: MutableMap<String?, DownloadInfo>? = HashMap<String?,DownloadInfo>()
    init {
        init(context)
    }

    private fun init(context: Context?) {
        client = OkHttpClient()
        client?.dispatcher?.maxRequests = maxRequests
        this.context = context
        // Persisted maps are restored. When nothing is stored, an empty map is used. Both are
        // synchronized: OkHttp's threads change them while the caller's thread does too.
        downloadInfo = Collections.synchronizedMap(PrefsUtil.getInstance()?.getMap(DOWNLOAD_MAPS) ?: HashMap<String?,DownloadInfo>())
        completeInfo = Collections.synchronizedMap(PrefsUtil.getInstance()?.getMap(COMPLETE_MAPS) ?: HashMap<String?,DownloadInfo>())
    }

    /**
     * Only the in-memory maps are emptied. The stored copies stay unchanged until the next putMap
     * writes over them.
     */
    fun reSetMap(){
         downloadInfo = Collections.synchronizedMap(HashMap<String?,DownloadInfo>())
         completeInfo = Collections.synchronizedMap(HashMap<String?,DownloadInfo>())
    }


    /**
     * A null key is still removed from the in-memory maps, but nothing is persisted in that case.
     */
    fun removeDownInfo(key: String?){
        completeInfo?.remove(key)
        if (key != null) {
            PrefsUtil.getInstance()?.putMap(COMPLETE_MAPS,completeInfo)
        }

        downloadInfo?.remove(key)
        if (key != null) {
            PrefsUtil.getInstance()?.putMap(DOWNLOAD_MAPS,downloadInfo)
        }
    }

    /**
     * Writes the given map under any preference key, not only DOWNLOAD_MAPS or COMPLETE_MAPS. A
     * null key writes nothing.
     */
    fun saveDownloadInfo(key: String?,downloadInfo: MutableMap<String?, DownloadInfo>?){
        if (key != null) {
            PrefsUtil.getInstance()?.putMap(key,downloadInfo)
        }
    }

    /**
     * Touches only the completed map; an unfinished record for the same URL is kept.
     */
    fun removeDownFinishInfo(key: String?){
        completeInfo?.remove(key)
        if (key != null) {
            PrefsUtil.getInstance()?.putMap(COMPLETE_MAPS,completeInfo)
        }
    }

    /**
     * @param maxRequests 默认是5
     */
    fun setMaxRequests(maxRequests: Int): DownloadManager {
        this.maxRequests = maxRequests
        // Changes the live dispatcher too, so the new limit holds for calls that are already
        // queued.
        client?.dispatcher?.maxRequests = maxRequests
        return this
    }

    /**
     * 取消全部
     */
    fun cancelAll() {
        if (client != null) {
            // Each call's tag is its URL (see download), so cancel can find both the record and
            // the call. A null tag would become the string "null".
            for (call in client?.dispatcher?.queuedCalls()!!) {
                cancel(call.request().tag().toString())
            }
            for (call in client?.dispatcher?.runningCalls()!!) {
                cancel(call.request().tag().toString())
            }
        }
    }

    /**
     * 取消某个url
     */
    fun cancel(url: String?) {
        // The record leaves the map, but the callback holds the same DownloadInfo object, so it
        // still sees DOWNLOAD_STATE_CANCLE. The partial file is deleted, so a later download() of
        // this URL starts from zero.
        if (downloadInfo?.get(url) != null) {
            val info = downloadInfo?.get(url)
            info?.downloadState = DOWNLOAD_STATE_CANCLE
            downloadInfo?.remove(info?.url)
            PrefsUtil.getInstance()?.putMap(DOWNLOAD_MAPS,downloadInfo)
            val file = File(info?.targetUrl.toString())
            if(file.exists()){
                file.delete()
            }
        }
        // The state is set before the call is cancelled: the cancelled call's callback reads it
        // on OkHttp's thread to tell a cancel or pause from a failure.
        if (client != null) {
            for (call in client?.dispatcher?.queuedCalls()!!) {
                // Matches by tag equality with the URL string. Calls with other URLs keep running.
                if (call.request().tag() == url) {
                    call.cancel()
                }
            }
            for (call in client?.dispatcher?.runningCalls()!!) {
                if (call.request().tag() == url) {
                    call.cancel()
                }
            }
        }
    }

    /**
     * 暂停所有
     */
    fun pauseAll() {
        if (client != null) {
            for (call in client?.dispatcher?.queuedCalls()!!) {
                pause(call.request().tag().toString())
            }
            for (call in client?.dispatcher?.runningCalls()!!) {
                pause(call.request().tag().toString())
            }
        }
    }

    /**
     * 暂停某个url
     */
    fun pause(url: String?) {
        // Unlike cancel, the record stays in the map and the partial file is kept, so the next
        // download() takes the resume branch.
        if (downloadInfo?.get(url) != null) {
            val info = downloadInfo?.get(url)
            info?.downloadState = DOWNLOAD_STATE_PAUSE
            info?.url?.let { downloadInfo?.put(it, info) }
            PrefsUtil.getInstance()?.putMap(DOWNLOAD_MAPS,downloadInfo)
        }
        // The state is set before the call is cancelled: the cancelled call's callback reads it
        // on OkHttp's thread to tell a cancel or pause from a failure.
        if (client != null) {
            for (call in client?.dispatcher?.queuedCalls()!!) {
                if (call.request().tag() == url) {
                    call.cancel()
                }
            }
            for (call in client?.dispatcher?.runningCalls()!!) {
                if (call.request().tag() == url) {
                    call.cancel()
                }
            }
        }
    }


    /**
     * If a record already exists for url, the private overload replaces this new DownloadInfo with
     * the stored one. The names and icon passed here are then not used.
     */
    fun download(packageName: String, gameName: String,enGameName: String, appIconUrl:String?, url: String?, targetUrl: String?,callBack: DownloaderCallBack?): DownloadManager? {
        val info = DownloadInfo(url,appIconUrl,gameName,enGameName,packageName)
        info.targetUrl = targetUrl
        download(info, callBack)
        return this
    }

    private fun download(mDownloadInfo: DownloadInfo?, callBack: DownloaderCallBack?) {
        var mDownloadInfo: DownloadInfo? = mDownloadInfo

        // A second request for a URL that is already queued or running returns without any
        // callback.
        if (client != null) {
            for (call in client?.dispatcher?.queuedCalls()!!) {
                if (call.request().tag() == mDownloadInfo?.url) {
                    return
                }
            }
            for (call in client?.dispatcher?.runningCalls()!!) {
                if (call.request().tag() == mDownloadInfo?.url) {
                    return
                }
            }
        }

        var request: Request? = null
        //断点续传
        val localDwonloadInfo: DownloadInfo? = downloadInfo?.get(mDownloadInfo?.url)
        // Resume branch: the stored record, which is the same object the map holds, is used from
        // here on.
        if (localDwonloadInfo != null) {
            mDownloadInfo = downloadInfo?.get(mDownloadInfo?.url)
            var haveFile = true
            if (mDownloadInfo?.targetUrl != null) {
                val file = File(mDownloadInfo!!.targetUrl!!)
                if (file.exists()) {
                    // Worked example: with total 1000 and a 400-byte file, progress becomes 400,
                    // onProgress reports 400/1000, and the header asks for bytes=400-1000. A file
                    // of 1000 or more bytes is deleted and the download restarts with no range.
                    mDownloadInfo!!.progress = file.length()
                    if (mDownloadInfo!!.progress >= mDownloadInfo!!.total!!) {
                        file.delete()
                        mDownloadInfo!!.progress = 0
                        mDownloadInfo!!.total = 0
                        haveFile = false
                    } else {
                        callBack?.onProgress(mDownloadInfo!!.url,mDownloadInfo!!.progress,mDownloadInfo!!.total)
                    }
                } else {
                    // The partial file is gone (e.g. cache cleared): start again from zero.
                    mDownloadInfo!!.progress = 0
                    haveFile = false
                }
            }

            // WAITING is persisted before enqueueing, so the stored state reflects a pending
            // download even if the app stops first.
            mDownloadInfo?.downloadState = DOWNLOAD_STATE_WAITING
            mDownloadInfo?.let { downloadInfo?.put(it.url.toString(), it) }
            PrefsUtil.getInstance()?.putMap(DOWNLOAD_MAPS,downloadInfo)
            // HTTP header names are case-insensitive, so "RANGE" is read as the standard Range
            // header.
            request = if (haveFile) {
                Request.Builder()
                        .addHeader("RANGE", "bytes=" + mDownloadInfo?.progress + "-" + mDownloadInfo?.total)
                        .url(mDownloadInfo?.url.toString())
                        .tag(mDownloadInfo?.url)
                        .build()
            } else {
                Request.Builder()
                        .url(mDownloadInfo?.url.toString())
                        .tag(mDownloadInfo?.url)
                        .build()
            }
        } else {
            mDownloadInfo?.downloadState = DOWNLOAD_STATE_WAITING
            // Worked example: a targetUrl of "/sdcard/dl/game.apk" gives "/game.apk" from
            // lastIndexOf, and stripping the slash leaves "game.apk".
            if (TextUtils.isEmpty(mDownloadInfo?.fileName)) {
                var fileName: String? = null
                if (mDownloadInfo?.targetUrl != null) {
                    fileName = mDownloadInfo?.targetUrl!!.substring(mDownloadInfo?.targetUrl!!.lastIndexOf("/"))
                }
                if (fileName != null && fileName.startsWith("/") && fileName.length > 1) {
                    fileName = fileName.substring(1)
                }
                mDownloadInfo?.fileName = fileName
            }
            mDownloadInfo?.let { downloadInfo?.put(it.url.toString(), it) }
            PrefsUtil.getInstance()?.putMap(DOWNLOAD_MAPS,downloadInfo)
            request = Request.Builder()
                    .url(mDownloadInfo?.url.toString())
                    .tag(mDownloadInfo?.url)
                    .build()
        }
        var call: Call? = null
        if (request != null) {

            if (client != null) {
                // A per-download client is built because the interceptor captures this call's
                // callBack and record. newBuilder shares the dispatcher, so cancel and pause still
                // find the call by tag.
                call = client
                        ?.newBuilder()
                        ?.addNetworkInterceptor(object : Interceptor {
                            @Throws(IOException::class)
                            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                                // Only the response body is swapped; status and headers pass
                                // through unchanged for onResponse to check.
                                val originalResponse = chain.proceed(chain.request())
                                return originalResponse.newBuilder()
                                        .body(ResponseProgressBody(context, originalResponse.body, callBack, mDownloadInfo))
                                        .build()
                            }
                        })
                        ?.build()?.newCall(request)
            }
        }

        // Callbacks arrive on OkHttp's dispatcher threads, not the caller's thread. The callback
        // gets the same record object that the map holds.
        call?.enqueue(MyDownloadCallback(callBack,mDownloadInfo))
    }

    /**
     * Inner class, so it updates the outer manager's maps directly. targetUrl is read once, when
     * the callback is created.
     */
    inner class MyDownloadCallback constructor(val callBack: DownloaderCallBack?,val info: DownloadInfo?): Callback {
         val  targetUrl =info?.targetUrl
        override fun onFailure(call: Call, e: IOException) {
            /**
             * 保存下载失败的状态并在UI上展示
             */
            runBlocking {
                // A call cancelled or paused before its response also ends here; as in
                // onResponse, the state set by cancel or pause decides the callback.
                if (info?.downloadState == DOWNLOAD_STATE_CANCLE) {
                    callBack?.onCancel(info)
                    return@runBlocking
                } else if (info?.downloadState == DOWNLOAD_STATE_PAUSE) {
                    callBack?.onPause(info)
                    return@runBlocking
                }
                // onFailure is reported before the state becomes FAIL, so the listener sees the
                // earlier state on info.
                callBack?.onFailure(info, e.toString())
                info?.downloadState = DOWNLOAD_STATE_FAIL
                if (info != null) {
                    downloadInfo?.put(info.url.toString(), info)
                }
                PrefsUtil.getInstance()?.putMap(DOWNLOAD_MAPS,downloadInfo)
            }
        }
        override fun onResponse(call: Call, response: okhttp3.Response) {
            runBlocking {
                // isSuccessful covers all 2xx codes, including 206 for a ranged resume.
                if (response.isSuccessful) {
                    var file: File? = null
                    try {
                        // Cancelling a call while its body is being read makes the read throw. The
                        // state checks below then turn that into onCancel or onPause instead of a
                        // failure.
                        file = DownloadUtil.saveFile(response, targetUrl)
                    } catch (e: Throwable) {
                        if (info?.downloadState == DOWNLOAD_STATE_CANCLE) {
                            callBack?.onCancel(info)
                        } else if (info?.downloadState == DOWNLOAD_STATE_PAUSE) {
                            callBack?.onPause(info)
                        } else {
                            callBack?.onFailure(info, "onResponse saveFile fail." + e.message)
                            info?.downloadState = DOWNLOAD_STATE_FAIL
                            downloadInfo?.put(info!!.url!!, info)
                            PrefsUtil.getInstance()?.putMap(DOWNLOAD_MAPS,downloadInfo)
                        }
                        return@runBlocking
                    }
                    // onFinish runs before the record moves. The record is removed from the
                    // unfinished map, added to the completed map, and both maps are persisted.
                    callBack?.onFinish(file, info)
                    info?.downloadState = DOWNLOAD_STATE_FINISH
                    downloadInfo?.remove(info?.url)
                    if (info != null) {
                        completeInfo?.put(info.url.toString(), info)
                    }
                    PrefsUtil.getInstance()?.putMap(DOWNLOAD_MAPS,downloadInfo)
                    PrefsUtil.getInstance()?.putMap(COMPLETE_MAPS,completeInfo)
                } else {
                    // Worked example: a 416 response reports "fail status=416" and keeps the
                    // record as FAIL. A later download() of the URL then takes the resume branch.
                    callBack?.onFailure(info, "fail status=" + response.code)
                    info?.downloadState = DOWNLOAD_STATE_FAIL
                    if (info != null) {
                        downloadInfo?.put(info.url.toString(), info)
                    }
                    PrefsUtil.getInstance()?.putMap(DOWNLOAD_MAPS,downloadInfo)
                }
            }
        }
    }

    companion object {
        const val DOWNLOAD_MAPS = "DOWNLOAD_MAPS"
        const val COMPLETE_MAPS = "COMPLETE_MAPS"

        /**
         * Holds the Context given on the first get() call; contexts passed later are ignored.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: DownloadManager? = null

        /**
         * These values are stored in DownloadInfo.downloadState and persisted with the maps. This
         * class sets WAITING, PAUSE, CANCLE, FINISH and FAIL.
         */
        const val DOWNLOAD_STATE_INIT = 0
        const val DOWNLOAD_STATE_WAITING = 2
        const val DOWNLOAD_STATE_DOWNLOADING = 3
        const val DOWNLOAD_STATE_PAUSE = 4
        const val DOWNLOAD_STATE_CANCLE = 5
        const val DOWNLOAD_STATE_FINISH = 6
        const val DOWNLOAD_STATE_FAIL = 7
        const val DOWNLOAD_STATE_RESTART = 8

        /**
         * The lock is taken only while no instance exists. The second null check stops two threads
         * that both saw null from creating two managers.
         */
        fun get(context: Context?): DownloadManager {
            if (instance == null) {
                synchronized(DownloadManager::class.java) {
                    if (instance == null) {
                        instance = DownloadManager(context)
                    }
                }
            }
            return instance!!
        }
    }
}
