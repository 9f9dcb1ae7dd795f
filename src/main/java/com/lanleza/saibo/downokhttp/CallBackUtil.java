/*
 * Callbacks that OkhttpUtil fires for a download's failure, success, progress and save errors,
 * with CallBackFile carrying the destination directory and file name that OkhttpUtil reads.
 */
package com.lanleza.saibo.downokhttp;

import java.io.File;

import okhttp3.Call;

/**
 * OkhttpUtil 的回调，全部在主线程回调
 */
public abstract class CallBackUtil<T> {

    /**
     * 请求失败（网络错误或服务器返回非成功状态）
     */
    public abstract void onFailure(Call call, Exception e);

    /**
     * 请求成功
     */
    public abstract void onResponse(T response);

    /**
     * 下载进度
     *
     * @param progress 百分比 0~100
     * @param total    文件总大小（字节，未知时为 -1）
     */
    public void onProgress(float progress, long total) {
    }

    /**
     * 保存结果出错（如写文件失败），默认按失败处理
     */
    public void onError(Call call, Exception e) {
        // By default write errors go to onFailure, so a subclass only overrides onError when it
        // must tell the two apart.
        onFailure(call, e);
    }

    /**
     * 下载文件到 destFileDir/destFileName，成功后回调该 File
     */
    public abstract static class CallBackFile extends CallBackUtil<File> {
        /**
         * These fields are package-private so OkhttpUtil, in the same package, can read them when
         * it creates the target file.
         */
        final String destFileDir;
        final String destFileName;

        public CallBackFile(String destFileDir, String destFileName) {
            this.destFileDir = destFileDir;
            this.destFileName = destFileName;
        }
    }
}
