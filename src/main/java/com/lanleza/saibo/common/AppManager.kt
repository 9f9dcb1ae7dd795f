/*
 * Looks up the most recent last-known location across the enabled providers when fine or coarse
 * location permission is held, and posts it on the default EventBus. Nothing is posted when
 * permission, the location service or any fix is missing.
 */
package com.lanleza.saibo.common

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus

object AppManager {

    /**
     * 已有定位权限时取最近一次位置，通过 EventBus 发出 [Location]（详情页订阅，开始加速时上报经纬度）；
     * 没有权限或没有位置时不发
     */
    @SuppressLint("MissingPermission")
    fun requestLocationPermission(context: Context) {
        val fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Either permission is enough; the method returns only when both are denied.
        if (fine != PackageManager.PERMISSION_GRANTED && coarse != PackageManager.PERMISSION_GRANTED) {
            return
        }
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        var best: Location? = null
        try {
            // getProviders(true) lists only enabled providers. The fix with the latest time wins,
            // so a network fix from 10 seconds ago beats a GPS fix from 5 minutes ago.
            for (provider in locationManager.getProviders(true)) {
                val location = locationManager.getLastKnownLocation(provider) ?: continue
                if (best == null || location.time > best.time) {
                    best = location
                }
            }
        } catch (e: SecurityException) {
            return
        }
        best?.let { EventBus.getDefault().post(it) }
    }
}
