/*
 * Builds the Retrofit instance used for API calls, with OkHttp timeouts, logging and header
 * interceptors, a persistent cookie jar and a disk cache. factory() picks one of two clients: the
 * plain builder, or newClient(), which adds a write timeout and installs its own SSL socket
 * factory, trust manager and hostname verifier, used only when BASE_URL equals one fixed address.
 * Responses are decoded by ConverterAesJsonFactory. Each factory() call creates fresh
 * interceptors, cookie jar and Cache objects, and RetrofitManager calls it again whenever BASE_URL
 * changes.
 */
package com.lanleza.saibo.http

import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.lanleza.saibo.base_library.BaseApp
import com.lanleza.saibo.base_library.http.HttpLoggingInterceptor
import com.lanleza.saibo.constants.ApiConstants
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.DevicesUtil
import java.io.File
import java.net.Socket
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLEngine
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509ExtendedTrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object RetrofitFactory {
    /**
     * 给okHttpClient的构造者 添加 cookie,header 日志拦截器等
     * */
    private fun getOkHttpClientBuilder(): OkHttpClient.Builder {
        // Interceptors run in the order added, so the logger sees each request before the custom
        // headers are attached; no write timeout is set here, unlike newClient().
        return OkHttpClient.Builder()
            .readTimeout(30000L, TimeUnit.MILLISECONDS)
            .connectTimeout(30000L, TimeUnit.MILLISECONDS)
            .addInterceptor(getLogInterceptor())
            .addInterceptor(getHttpHeaderInterceptor())
            .cookieJar(getCookie()).cache(getCache())
    }

    /**
     * 创建okHttpClient实例
     */
    //静态 IP 证书：忽略https的证书校验
    private fun newClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS)
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS)
        builder.writeTimeout(30000L, TimeUnit.MILLISECONDS)
        builder.addInterceptor(getLogInterceptor())
        builder.addInterceptor(getHttpHeaderInterceptor())
        builder.cookieJar(getCookie())
        builder.cache(getCache())
        //获取ssl工厂
        val myX509 = MyX509()
        // The same MyX509 object goes into the SSLContext and to sslSocketFactory, keeping the
        // factory and the trust manager OkHttp is told about in agreement.
        val sslSocketFactory = getSSLFactory(myX509)
        builder.sslSocketFactory(sslSocketFactory, myX509)
        //添加域名验证
        builder.hostnameVerifier { _, _ -> true }
        return builder.build()
    }

    fun factory(): Retrofit {
        var okHttpClient = getOkHttpClientBuilder().build()
        // Exact string comparison: any other scheme, port or trailing slash keeps the default
        // client.
        if (ApiConstants.BASE_URL == "https://203.0.113.10:8099") {
            okHttpClient = newClient()
        }
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(ConverterAesJsonFactory.create())
            .baseUrl(ApiConstants.BASE_URL)
            .build()
    }

    /**
     * 配置头部拦截器
     */
    private fun getHttpHeaderInterceptor(): Interceptor {
        val language = "zh-cn"

        // Runs per request, so user id, channel and ipType are read from CacheUtil at send time,
        // not when the client was built.
        return Interceptor {
            // With no cached user the id is "0", but a cached user whose member_id is null makes
            // the !! below throw.
            val user =
                if (CacheUtil.getUserInfo() != null) CacheUtil.getUserInfo()?.member_id else "0"//用户id
            val newRequest = it.request().newBuilder()
                .header("Userid", user!!)
                .header("Clientuuid", DevicesUtil.getDeviceIds(BaseApp.context))
                .header("Version", DevicesUtil.getVersionCode(BaseApp.context).toString())
                .header("Lang", language)
                .header("Channel", CacheUtil.curChannel)
                .header("Systype", "1")
                .header("Apihost", CacheUtil.ipType)
                .header("Clientapp", "1")
                .build()

            // proceed hands the rewritten request to the next interceptor and then the network.
            it.proceed(newRequest)
        }
    }

    /**
     * 配置 log 拦截器
     */
    private fun getLogInterceptor(): Interceptor {
        val interceptor = HttpLoggingInterceptor("OkHttp")
        interceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY)
        interceptor.setColorLevel(Level.INFO)
        return interceptor
    }

    /**
     * 配置 Cookie 拦截器
     * 使用 PersistentCookieJar 持久化管理 Cookie
     */
    private fun getCookie(): ClearableCookieJar {
        // Cookies are kept in an in-memory SetCookieCache backed by SharedPreferences, so they
        // survive restarts; each call builds a new jar over the same stored preferences.
        return PersistentCookieJar(
            SetCookieCache(),
            SharedPrefsCookiePersistor(BaseApp.context)
        )
    }

    /**
     * 配置 缓存 拦截器
     */
    private fun getCache(): Cache {
        // 104857600 bytes is 100 MiB (100 × 1024 × 1024), stored under cacheDir/cache; every call
        // creates another Cache over the same directory.
        return Cache(
            File(BaseApp.context.cacheDir, "cache"),
            104857600L
        )
    }


    /**
     * The context gets no key managers (null) and only the given trust manager; the catch just
     * rethrows, so init failures reach newClient and factory.
     */
    private fun getSSLFactory(x509TrustManager: X509TrustManager): SSLSocketFactory {

        val xtmArray = arrayOf<TrustManager>(x509TrustManager)

        var factory: SSLSocketFactory? = null
        try {
            val ctx = SSLContext.getInstance("SSL")
            ctx.init(null, xtmArray, SecureRandom())
            factory = ctx.socketFactory
        } catch (e: Exception) {
            throw e
        }

        return factory!!
    }

    class MyX509 : X509ExtendedTrustManager() {
        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        }

        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?, socket: Socket?) {
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return arrayOf()
        }

        override fun checkClientTrusted(
            chain: Array<out X509Certificate>?,
            authType: String?,
            engine: SSLEngine?
        ) {
        }

        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        }

        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?, socket: Socket?) {
        }

        override fun checkServerTrusted(
            chain: Array<out X509Certificate>?,
            authType: String?,
            engine: SSLEngine?
        ) {
        }

    }


}
