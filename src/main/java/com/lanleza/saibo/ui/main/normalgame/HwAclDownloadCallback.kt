/*
 * Download callback that saves the response as default_in.acl under the given path. Its failure,
 * completion and progress handlers have empty bodies.
 */
package com.lanleza.saibo.ui.main.normalgame

import com.lanleza.saibo.downokhttp.CallBackUtil

import java.io.File

import okhttp3.Call

class HwAclDownloadCallback(downloadPath: String) :
    CallBackUtil.CallBackFile(downloadPath, "default_in.acl") {

    override fun onFailure(call: Call, e: Exception) {
    }

    override fun onResponse(response: File) {
    }

    override fun onProgress(progress: Float, total: Long) {
    }
}
