/*
 * Adjusts the activity window's status bar: its color, whether content lays out beneath it, and
 * whether its icons are light or dark. Also reads the system status bar and navigation bar heights
 * from framework dimension resources, and returns 0 when a resource is not found.
 */
package com.lanleza.saibo.base_library.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager

object StatusUtils {

    /**
     * 设置状态栏颜色（内容延伸到状态栏下）
     */
    fun setUseStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window
        // Translucent status has to be cleared and system bar background drawing enabled before
        // statusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /**
     * @param isTransparent 内容是否延伸到状态栏下
     * @param isBlack 状态栏图标是否为深色
     */
    fun setSystemStatus(activity: Activity, isTransparent: Boolean, isBlack: Boolean) {
        // The flags replace the decor view's current system UI flags instead of adding to them. So
        // setSystemStatus with isTransparent false drops the layout-fullscreen flag that
        // setUseStatusBarColor sets.
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (isTransparent) {
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // The light status bar flag exists only from API 23, so on older versions dark icons are
        // not requested.
        if (isBlack && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        activity.window.decorView.systemUiVisibility = flags
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    fun getStatusBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    fun getNavigationBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }
}
