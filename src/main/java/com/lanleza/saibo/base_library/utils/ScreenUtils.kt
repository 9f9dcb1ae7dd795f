/*
 * Returns the display width in pixels from the context's display metrics.
 */
package com.lanleza.saibo.base_library.utils

import android.content.Context

object ScreenUtils {

    /**
     * 屏幕宽度（px）
     */
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }
}
