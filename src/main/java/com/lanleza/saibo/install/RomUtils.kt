/*
 * Device check from the Build fields, where a match on the manufacturer or on either brand name is
 * enough.
 */
package com.lanleza.saibo.install

import android.os.Build

object RomUtils {

    /**
     * 是否小米（含红米）手机
     */
    fun isXiaomi(): Boolean {
        return Build.MANUFACTURER.equals("xiaomi", ignoreCase = true) ||
                Build.BRAND.equals("xiaomi", ignoreCase = true) ||
                Build.BRAND.equals("redmi", ignoreCase = true)
    }
}
