package com.lanleza.saibo.singbox.database

import android.content.Context
import com.lanleza.saibo.base_library.BaseApp
import com.lanleza.saibo.singbox.bg.VPNService

/**
 * Box service settings, kept in the "singbox_settings" preferences.
 */
object Settings {

    /** perAppProxyMode: the listed apps bypass the VPN. */
    const val PER_APP_PROXY_EXCLUDE = 1

    /** perAppProxyMode: only the listed apps go through the VPN. */
    const val PER_APP_PROXY_INCLUDE = 2

    const val SERVICE_MODE_VPN = "vpn"

    private val preferences
        get() = BaseApp.context.getSharedPreferences("singbox_settings", Context.MODE_PRIVATE)

    var perAppProxyEnabled: Boolean
        get() = preferences.getBoolean("per_app_proxy_enabled", false)
        set(value) = preferences.edit().putBoolean("per_app_proxy_enabled", value).apply()

    var perAppProxyList: Set<String>
        get() = HashSet(preferences.getStringSet("per_app_proxy_list", emptySet())!!)
        set(value) = preferences.edit().putStringSet("per_app_proxy_list", value).apply()

    var perAppProxyMode: Int
        get() = preferences.getInt("per_app_proxy_mode", PER_APP_PROXY_EXCLUDE)
        set(value) = preferences.edit().putInt("per_app_proxy_mode", value).apply()

    var serviceMode: String
        get() = preferences.getString("service_mode", "")!!
        set(value) = preferences.edit().putString("service_mode", value).apply()

    var selectedProfile: Long
        get() = preferences.getLong("selected_profile", -1L)
        set(value) = preferences.edit().putLong("selected_profile", value).apply()

    /**
     * The box always runs as a VpnService. Returns true when the stored mode had to change, so
     * the caller reconnects.
     */
    suspend fun rebuildServiceMode(): Boolean {
        if (serviceMode == SERVICE_MODE_VPN) return false
        serviceMode = SERVICE_MODE_VPN
        return true
    }

    fun serviceClass(): Class<*> {
        return VPNService::class.java
    }

}
