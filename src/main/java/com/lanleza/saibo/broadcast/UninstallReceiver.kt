package com.lanleza.saibo.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.greenrobot.eventbus.EventBus

/**
 * 应用安装、更新、卸载的广播：安装或更新发 "PackageAddChange"，卸载发 "PackageRemoveChange"
 * （由 MainActivity.onInstallEvent 处理）。
 */
class UninstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // An update arrives as REMOVED and ADDED (both with EXTRA_REPLACING) followed by REPLACED,
        // so only REPLACED is passed on for it: one event per install, update or uninstall.
        val replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
        when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> if (!replacing) {
                EventBus.getDefault().post("PackageAddChange")
            }
            Intent.ACTION_PACKAGE_REPLACED -> EventBus.getDefault().post("PackageAddChange")
            Intent.ACTION_PACKAGE_REMOVED -> if (!replacing) {
                EventBus.getDefault().post("PackageRemoveChange")
            }
        }
    }
}
