package com.lanleza.saibo.downapp

import java.io.Serializable
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Serializable, so any field added here must itself be serializable.
 */
open class DownloadInfo(
        val url: String?,
        val appIconUrl: String?,
        var gameName: String?,
        var enGameName: String?,
        val packageName: String?,
        var progress: Long = 0L,
        var total: Long = 0L,
        var downloadState: Int? = 0,
        var targetUrl: String? = null,
        intProgress: Float? = 0f

) : Serializable {

    var fileName: String? = null

    var checked: Boolean? = false

    // Download percentage rounded to one decimal place, capped at 100
    var intProgress: Float? = intProgress
        get() {
        // A zero total or zero progress returns 0 without dividing, so an unknown size never
        // produces infinity or NaN.
        if (total != 0L && progress != 0L) {
            var percent = progress * (1f / (total * 1f)) * 100
            // Example: 512 of 2048 bytes gives 25.0; progress past total is clamped to 100 below.
            // The point is fixed, so a comma locale still parses back.
            var rounded = DecimalFormat("###.0", DecimalFormatSymbols(Locale.ROOT)).format(percent).toFloat()
            return if (rounded > 100f) 100f else rounded
        }
        return 0f
    }

}
