/*
 * Shows the total uplink and downlink bytes from a libbox status on the detail screen and caches
 * the download figure.
 */
package com.lanleza.saibo.ui.main.normalgame

import com.lanleza.saibo.databinding.FragmentGamespeedDetailBinding
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.TrafficUtil

import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.StatusMessage

class TrafficStatusUpdate(private val status: StatusMessage, private val binding: FragmentGamespeedDetailBinding) {

    fun update() {
        if (status.trafficAvailable) {
            binding.tvUp.text = Libbox.formatBytes(status.uplinkTotal)
            binding.tvDown.text = Libbox.formatBytes(status.downlinkTotal)
            // netflow is parsed back from the formatted downlink text, not taken from the raw byte
            // count.
            CacheUtil.netflow = TrafficUtil.getTrafficFormat(binding.tvDown.text.toString())
        }
    }
}
