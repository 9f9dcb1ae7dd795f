/*
 * One coroutine job polls BoxService.statusMessage on the IO dispatcher of the given scope.
 * connect cancels any earlier job first, so a client runs at most one poll. onConnected runs
 * inside the job before polling, and onDisconnected runs in finally. So onDisconnected is called
 * on cancellation, when the status becomes null, and when the handler throws.
 */
package com.lanleza.saibo.singbox

import com.lanleza.saibo.singbox.bg.BoxService
import io.nekohasekai.libbox.StatusMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Reads the running box service. With ConnectionType.Status it hands the handler the latest
 * StatusMessage every second, on a background thread, until the box stops or disconnect.
 */
class CommandClient(
    private val scope: CoroutineScope,
    private val connectionType: ConnectionType,
    private val handler: Handler
) {

    enum class ConnectionType {
        Status
    }

    interface Handler {
        fun onConnected()
        fun onDisconnected()
        fun updateStatus(status: StatusMessage)
    }

    private var job: Job? = null

    fun connect() {
        disconnect()
        job = scope.launch(Dispatchers.IO) {
            handler.onConnected()
            try {
                when (connectionType) {
                    ConnectionType.Status -> {
                        while (isActive) {
                            // Null means the box is not Started; the loop ends and does not
                            // restart by itself.
                            val status = BoxService.statusMessage ?: break
                            handler.updateStatus(status)
                            // delay is a cancellation point, so disconnect ends the loop within
                            // one wait.
                            delay(1000)
                        }
                    }
                }
            } finally {
                handler.onDisconnected()
            }
        }
    }

    fun disconnect() {
        job?.cancel()
        job = null
    }

}
