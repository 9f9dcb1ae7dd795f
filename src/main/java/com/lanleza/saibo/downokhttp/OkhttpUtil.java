/*
 * Downloads a URL into a file with one shared OkHttpClient and reports every outcome through a
 * CallBackFile, posted to the main thread via mainHandler. okHttpDownloadFile enqueues the
 * request. Its callback copies the body into destFileDir/destFileName in 8 KB chunks, posts
 * progress on each whole-percent change, and then posts onResponse with the file. Network failures
 * and non-success responses post onFailure, and IO errors while writing post onError.
 */
package com.lanleza.saibo.downokhttp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 基于 OkHttp 的简单文件下载，回调切回主线程
 */
public class OkhttpUtil {

    /**
     * The client and its 15 s connect and 30 s read timeouts are shared by every download.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 下载文件，保存到 callBack 指定的目录和文件名（已存在时覆盖）
     */
    public static void okHttpDownloadFile(String url, final CallBackUtil.CallBackFile callBack) {
        if (TextUtils.isEmpty(url)) {
            // The call is null here, so an onFailure override must accept a null call. Posting
            // keeps this failure asynchronous like the others.
            mainHandler.post(() -> callBack.onFailure(null, new IllegalArgumentException("empty url")));
            return;
        }
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callBack.onFailure(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body becomes an error such as "HTTP 404". Closing
                // the response releases its connection before returning.
                if (!response.isSuccessful() || body == null) {
                    final IOException e = new IOException("HTTP " + response.code());
                    response.close();
                    mainHandler.post(() -> callBack.onFailure(call, e));
                    return;
                }
                File dir = new File(callBack.destFileDir);
                if (!dir.exists()) {
                    // If the directory still cannot be created, the FileOutputStream below throws
                    // and the catch reports onError.
                    dir.mkdirs();
                }
                final File file = new File(dir, callBack.destFileName);
                // This is -1 when the length is unknown, and the total > 0 check then suppresses
                // every progress callback.
                final long total = body.contentLength();
                try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int lastPercent = -1;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        sum += len;
                        // 每变化 1% 回调一次
                        if (total > 0 && (int) (sum * 100 / total) != lastPercent) {
                            lastPercent = (int) (sum * 100 / total);
                            // lastPercent gates on whole percents, while the value passed keeps
                            // the fraction.
                            final float progress = sum * 100f / total;
                            mainHandler.post(() -> callBack.onProgress(progress, total));
                        }
                    }
                    os.flush();
                } catch (IOException e) {
                    mainHandler.post(() -> callBack.onError(call, e));
                    return;
                } finally {
                    // The response is closed on every path after the streams, including the error
                    // return.
                    response.close();
                }
                // Reached only when copying finished without an exception, so the file has been
                // flushed and closed.
                mainHandler.post(() -> callBack.onResponse(file));
            }
        });
    }
}
