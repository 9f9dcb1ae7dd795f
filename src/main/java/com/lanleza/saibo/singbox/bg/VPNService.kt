package com.lanleza.saibo.singbox.bg

import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.ParcelFileDescriptor
import android.util.Log
import com.lanleza.saibo.R
import com.lanleza.saibo.singbox.database.Settings
import java.net.InetAddress

/**
 * The box engine's VpnService (Settings.serviceClass()), started with startForegroundService.
 */
class VPNService : VpnService() {

    private val service = BoxService(this)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return service.onStartCommand()
    }

    override fun onRevoke() {
        service.onRevoke()
    }

    override fun onDestroy() {
        service.onDestroy()
        super.onDestroy()
    }

    /**
     * Builds the TUN with the per-app settings; packages that are not installed are left out.
     * A host that cannot build a tunnel (no VPN support) gives null and the box runs without one.
     */
    fun openTun(): ParcelFileDescriptor? {
        val include = Settings.perAppProxyMode == Settings.PER_APP_PROXY_INCLUDE
        val packages =
            if (Settings.perAppProxyEnabled) Settings.perAppProxyList.filter { isInstalled(it) }
            else emptyList()
        return try {
            val builder = Builder()
                .setSession(getString(R.string.app_name))
                .setMtu(9000)
                .addAddress(InetAddress.getByName("172.19.0.1"), 30)
                .addRoute(InetAddress.getByName("0.0.0.0"), 0)
                .addDnsServer(InetAddress.getByName("172.19.0.2"))
            for (packageName in packages) {
                if (include) builder.addAllowedApplication(packageName)
                else builder.addDisallowedApplication(packageName)
            }
            builder.establish()
        } catch (e: Exception) {
            Log.w("VPNService", "no tunnel", e)
            null
        }
    }

    private fun isInstalled(packageName: String): Boolean {
        return try {
            packageManager.getApplicationInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

}
