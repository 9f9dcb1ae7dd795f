package com.lanleza.saibo.singbox.bg

import android.content.Context
import com.lanleza.saibo.singbox.constant.Alert
import com.lanleza.saibo.singbox.constant.Status

/**
 * Connects a screen to the box service, which runs in the same process: the callback gets the
 * current status at once and then every change and alert until disconnect.
 */
class ServiceConnection(context: Context, private val callback: Callback) {

    interface Callback {
        fun onServiceStatusChanged(status: Status)
        fun onServiceAlert(type: Alert, message: String?)
    }

    fun reconnect() {
        BoxService.unregisterCallback(callback)
        BoxService.registerCallback(callback)
        callback.onServiceStatusChanged(BoxService.status)
    }

    fun disconnect() {
        BoxService.unregisterCallback(callback)
    }

}
