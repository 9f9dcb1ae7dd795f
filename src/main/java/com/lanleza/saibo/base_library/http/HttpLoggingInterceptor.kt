/*
 * OkHttp interceptor that logs each call through a java.util.logging Logger named by the tag.
 * printLevel, NONE by default, sets how much is logged: the request and response lines, then
 * headers, then text bodies. colorLevel is the level every line is written at. intercept logs the
 * request, times chain.proceed, logs the response and returns it unchanged; a failure is logged
 * and rethrown.
 */
package com.lanleza.saibo.base_library.http

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import java.util.logging.Logger

/**
 * OkHttp 日志拦截器：按 [Level] 打印请求和响应，日志级别由 setColorLevel 指定
 */
class HttpLoggingInterceptor(tag: String) : Interceptor {

    enum class Level {
        NONE,       //不打印
        BASIC,      //请求/响应行
        HEADERS,    //请求/响应行 + 头
        BODY        //请求/响应行 + 头 + 体
    }

    /**
     * Volatile so that a level set from another thread is seen by calls running on network
     * threads.
     */
    @Volatile
    private var printLevel = Level.NONE
    private var colorLevel: java.util.logging.Level = java.util.logging.Level.INFO
    private val logger: Logger = Logger.getLogger(tag)

    fun setPrintLevel(level: Level) {
        printLevel = level
    }

    fun setColorLevel(level: java.util.logging.Level) {
        colorLevel = level
    }

    private fun log(message: String) {
        logger.log(colorLevel, message)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // At NONE the request goes straight through without building any log text.
        if (printLevel == Level.NONE) {
            return chain.proceed(request)
        }
        val logHeaders = printLevel == Level.HEADERS || printLevel == Level.BODY
        val logBody = printLevel == Level.BODY

        log("--> ${request.method} ${request.url}")
        if (logHeaders) {
            request.headers.forEach { log("${it.first}: ${it.second}") }
        }
        val requestBody = request.body
        // Duplex and one-shot bodies are skipped because writing them into the buffer would use up
        // the only copy the network call needs.
        if (logBody && requestBody != null && isPlaintext(requestBody.contentType()) &&
            !requestBody.isDuplex() && !requestBody.isOneShot()
        ) {
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            // Falls back to UTF-8 when the content type names no charset.
            val charset = requestBody.contentType()?.charset(UTF8) ?: UTF8
            log("\t" + buffer.readString(charset))
        }
        log("--> END ${request.method}")

        val startNs = System.nanoTime()
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            log("<-- HTTP FAILED: $e")
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        log("<-- ${response.code} ${response.message} ${response.request.url} (${tookMs}ms)")
        if (logHeaders) {
            response.headers.forEach { log("${it.first}: ${it.second}") }
        }
        // peekBody copies at most MAX_BODY_LOG bytes (1 MiB), so the caller can still read the
        // full original body and very large text shows truncated in the log.
        if (logBody && isPlaintext(response.body?.contentType())) {
            // peekBody 不消费原响应体
            log("\t" + response.peekBody(MAX_BODY_LOG).string())
        }
        log("<-- END HTTP")
        return response
    }

    /**
     * 只打印文本类的内容（下载文件等二进制内容不打印）
     */
    private fun isPlaintext(mediaType: MediaType?): Boolean {
        // A missing content type is treated as binary and not logged.
        if (mediaType == null) return false
        if (mediaType.type == "text") return true
        val subtype = mediaType.subtype.lowercase()
        return subtype.contains("json") || subtype.contains("xml") || subtype.contains("html") ||
                subtype.contains("x-www-form-urlencoded") || subtype.contains("plain")
    }

    companion object {
        private val UTF8: Charset = Charsets.UTF_8
        private const val MAX_BODY_LOG = 1024L * 1024L
    }
}
