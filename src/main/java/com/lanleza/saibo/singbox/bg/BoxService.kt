/*
 * Keeps the VPN service's run state in companion fields shared by every instance, with at most one
 * instance held as running. Status goes Stopped, Starting, then Started, or straight to Stopping
 * when a start check fails, and back to Stopped. Each change is announced through changeStatus.
 * onStartCommand checks the cached config and VPN consent, opens the tunnel and starts a
 * one-second main-thread task that fills a StatusMessage from TrafficStats. stopService undoes
 * these steps in order, and alerts reach the callbacks before that stop.
 */
package com.lanleza.saibo.singbox.bg

import android.app.NotificationChannel
import android.app.Service
import android.net.TrafficStats
import android.net.VpnService
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.Process
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import com.lanleza.saibo.App
import com.lanleza.saibo.R
import com.lanleza.saibo.singbox.constant.Alert
import com.lanleza.saibo.singbox.constant.Status
import com.lanleza.saibo.ui.main.normalgame.GameDetailFragment
import com.lanleza.saibo.utils.CacheUtil
import io.nekohasekai.libbox.StatusMessage
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.util.Collections

/**
 * Runs the box inside VPNService: config from CacheUtil.singboxConfig, the TUN with the per-app
 * settings, the status and the traffic counters that CommandClient hands to the screens.
 * Everything here runs on the main thread.
 */
class BoxService(private val service: VPNService) {

    companion object {
        private const val notificationId = 1
        private const val notificationChannel = "service"

        /**
         * A set, so registering the same callback twice keeps one entry.
         */
        private val callbacks =
            Collections.synchronizedSet(mutableSetOf<ServiceConnection.Callback>())
        /**
         * The instance that owns the current run; stopService on any other instance returns at
         * once.
         */
        private var running: BoxService? = null

        /** Bytes sent during the previous run, shown as the last online period's data. */
        private var onlineBack = 0L

        var status = Status.Stopped
            private set

        /** The latest counters while Started, else null. */
        @Volatile
        var statusMessage: StatusMessage? = null
            private set

        /**
         * Stops the running box: Stopping, then Stopped. Does nothing when no box runs.
         */
        fun stop() {
            // runOnMain keeps every state change on the main thread even when stop is called from
            // a worker.
            runOnMain { running?.stopService() }
        }

        internal fun registerCallback(callback: ServiceConnection.Callback) {
            callbacks.add(callback)
        }

        internal fun unregisterCallback(callback: ServiceConnection.Callback) {
            callbacks.remove(callback)
        }

        private fun runOnMain(block: () -> Unit) {
            // On the main thread the block runs at once; elsewhere it is queued and runs later.
            if (Looper.myLooper() == Looper.getMainLooper()) block()
            else Handler(Looper.getMainLooper()).post(block)
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private var tun: ParcelFileDescriptor? = null
    /**
     * Counters taken at start; every total is the difference from these.
     */
    private var rxBase = 0L
    private var txBase = 0L
    /**
     * Totals from the previous sample, used to work out speed.
     */
    private var lastRx = 0L
    private var lastTx = 0L

    private val trafficTask = object : Runnable {
        override fun run() {
            updateStatusMessage()
            // Re-posts itself, so it runs every second until stopService removes it.
            handler.postDelayed(this, 1000)
        }
    }

    fun onStartCommand(): Int {
        // A start while Starting, Started or Stopping does nothing, and START_NOT_STICKY keeps the
        // system from restarting the service after it is killed.
        if (status != Status.Stopped) return Service.START_NOT_STICKY
        // Set before the checks so the stopAndAlert paths below pass stopService's ownership test.
        running = this
        changeStatus(Status.Starting)
        // Done before any check: a service started with startForegroundService must call
        // startForeground promptly, even when it is about to stop.
        startForeground()

        val content = CacheUtil.singboxConfig
        if (content.isBlank()) {
            stopAndAlert(Alert.EmptyConfiguration)
            return Service.START_NOT_STICKY
        }
        try {
            // Only checks that the text parses as a JSON object; the parsed value is discarded.
            JSONObject(content)
        } catch (e: JSONException) {
            stopAndAlert(Alert.CreateService, e.message ?: e.toString())
            return Service.START_NOT_STICKY
        }
        // Consent may have been revoked since the screen checked it.
        if (VpnService.prepare(service) != null) {
            stopAndAlert(Alert.RequestVPNPermission)
            return Service.START_NOT_STICKY
        }
        // Null when no tunnel can be built; the run continues without one.
        tun = service.openTun()

        // Example: a receive counter of 5,000,000 here and 5,300,000 one second later gives
        // downlinkTotal 300,000 and downSpeed 300,000.
        rxBase = rxBytes()
        txBase = txBytes()
        lastRx = 0L
        lastTx = 0L
        // First sample at once, so statusMessage is set before Started is announced and a
        // CommandClient loop does not end on null.
        updateStatusMessage()
        handler.postDelayed(trafficTask, 1000)
        changeStatus(Status.Started)
        return Service.START_NOT_STICKY
    }

    fun onRevoke() {
        stopService()
    }

    fun onDestroy() {
        stopService()
    }

    private fun startForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            App.notificationManager?.createNotificationChannel(
                NotificationChannel(
                    notificationChannel,
                    service.getString(R.string.app_name),
                    android.app.NotificationManager.IMPORTANCE_LOW
                )
            )
        }
        val notification = NotificationCompat.Builder(service, notificationChannel)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(service.getString(R.string.app_name))
            .setOngoing(true)
            .build()
        service.startForeground(notificationId, notification)
    }

    private fun stopAndAlert(type: Alert, message: String? = null) {
        callbacks.toList().forEach { it.onServiceAlert(type, message) }
        stopService()
    }

    private fun stopService() {
        if (running != this || status == Status.Stopped || status == Status.Stopping) return
        // Keeps the uplink total of a run that reached Started; a run stopped while Starting
        // leaves the previous value.
        if (status == Status.Started) onlineBack = lastTx
        changeStatus(Status.Stopping)
        // The task is removed before statusMessage is cleared, so it cannot set the message again.
        handler.removeCallbacks(trafficTask)
        // Null ends every CommandClient status loop at its next read.
        statusMessage = null
        try {
            tun?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tun = null
        ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
        // Cleared before Stopped is announced, so a start triggered by that announcement is
        // accepted.
        running = null
        changeStatus(Status.Stopped)
        // onDestroy calls stopService again, but it returns at once because running is already
        // null.
        service.stopSelf()
    }

    /**
     * The screens react to the EventBus post; GameDetailFragment.isSpeeding reads serviceStatus,
     * so it is set first and at once.
     */
    private fun changeStatus(newStatus: Status) {
        // Set first so callbacks that read BoxService.status see the new value.
        status = newStatus
        GameDetailFragment.serviceStatus.value = newStatus
        // Iterates a copy so a callback may unregister while being notified.
        callbacks.toList().forEach { it.onServiceStatusChanged(newStatus) }
        EventBus.getDefault().post(newStatus)
    }

    /**
     * The box runs in the app's process, so what it carries is the app's own traffic since start
     * (device totals where per-app counters are unsupported). Speeds are bytes per second over
     * the last sample.
     */
    private fun updateStatusMessage() {
        val rx = rxBytes() - rxBase
        val tx = txBytes() - txBase
        val runtime = Runtime.getRuntime()
        val message = StatusMessage()
        // Heap in use by this process's Java runtime.
        message.memory = runtime.totalMemory() - runtime.freeMemory()
        message.trafficAvailable = true
        message.uplinkTotal = tx
        message.downlinkTotal = rx
        message.traffic = StatusMessage.Traffic().also {
            // Per second because samples are 1000 ms apart; the first sample after start compares
            // against 0, so its speed equals the total since the baselines.
            it.upSpeed = tx - lastTx
            it.downSpeed = rx - lastRx
            it.onlineBack = onlineBack
        }
        lastRx = rx
        lastTx = tx
        statusMessage = message
    }

    private fun rxBytes(): Long {
        val bytes = TrafficStats.getUidRxBytes(Process.myUid())
        // When per-app counters are unsupported, the device total is used instead, clamped to at
        // least 0.
        return if (bytes == TrafficStats.UNSUPPORTED.toLong()) maxOf(TrafficStats.getTotalRxBytes(), 0L) else bytes
    }

    private fun txBytes(): Long {
        val bytes = TrafficStats.getUidTxBytes(Process.myUid())
        return if (bytes == TrafficStats.UNSUPPORTED.toLong()) maxOf(TrafficStats.getTotalTxBytes(), 0L) else bytes
    }

}
