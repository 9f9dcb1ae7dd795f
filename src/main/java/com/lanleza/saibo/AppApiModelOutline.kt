/*
 * Thin helpers build NotificationChannel, IpPrefix and LocaleList objects, and forward
 * getSystemService and isLockdownEnabled to the App or OpenVPNService instance passed in. The
 * three noop methods have empty bodies.
 */
package com.lanleza.saibo

import android.app.NotificationChannel
import android.net.IpPrefix
import android.os.LocaleList

import de.blinkt.openvpn.core.OpenVPNService

import java.net.InetAddress
import java.util.Locale

object AppApiModelOutline {
    fun createNotificationChannel(id: String, name: CharSequence?, importance: Int): NotificationChannel? {
        return NotificationChannel(
            id,
            name,
            importance
        )
    }

    fun createIpPrefix(address: InetAddress?, prefix: Int): IpPrefix? {
        // The address must be non-null; a null address throws before the IpPrefix is built.
        return IpPrefix(address!!, prefix)
    }

    fun createLocaleList(vararg list: Locale): LocaleList? {
        return LocaleList(
            *list
        )
    }


    fun getSystemService(app: App, serviceClass: Class<*>?): Any? {
        return app.getSystemService(serviceClass)
    }

    fun getSystemService(service: OpenVPNService, serviceClass: Class<*>?): Any? {
        return service.getSystemService(serviceClass)
    }

    fun noop0() {

    }


    /**
     * Reads the service's lockdown flag directly, with no caching.
     */
    fun isLockdownEnabled(service: OpenVPNService): Boolean {
        return service.isLockdownEnabled
    }

    fun noop1() {

    }


    fun noop2() {

    }


}
