/*
 * Wraps Color.parseColor, which throws IllegalArgumentException for an unknown color string.
 */
package com.lanleza.saibo.base_library.utils

import android.graphics.Color

object ColorUtils {

    /**
     * "#RRGGBB" / "#AARRGGBB" 转颜色值
     */
    fun parseColor(colorString: String): Int {
        return Color.parseColor(colorString)
    }
}
