/*
 * Turns the packaging channel read from the installed APK into a channel name, a channel code and
 * per-channel feature flags, all stored in CacheUtil. setChaConfig reads the channel once and then
 * runs one dispatch on it. Each branch writes only the CacheUtil fields it names, so any flag a
 * branch leaves out keeps whatever value CacheUtil already held. Code that reads these fields sees
 * channel-specific values only after this method has run.
 */
package com.lanleza.saibo.utils

import com.lanleza.saibo.base_library.BaseApp
import com.tencent.vasdolly.helper.ChannelReaderUtil

class ChannelUtil
{
    companion object
    {
        public fun setChaConfig()
        {
            val channel = ChannelReaderUtil.getChannel(BaseApp.context)
            // The "saibo" fallback applies only to curChannelName. The when below still tests the
            // raw value, so a null or empty channel matches no named case, takes the else branch
            // and gets code "1459".
            CacheUtil.curChannelName = if (channel.isNullOrEmpty()) "saibo" else channel
            // Matching is exact and case-sensitive, so any name not listed here, including a
            // differently cased one, also falls through to else.
            when (channel)
            {
                "baidu_tg" ->
                {
                    CacheUtil.supportDownload = true
                    // This branch clears supportBackMainland, while the "rongyao" branch sets it
                    // to true. Branches that do not mention it leave its current value in place.
                    CacheUtil.supportBackMainland = false
                    CacheUtil.supportAd = true
                    CacheUtil.curChannel = "1470"
                }
                "sougou_tg" ->
                {
                    CacheUtil.supportDownload = true
                    CacheUtil.supportAd = true
                    CacheUtil.curChannel = "1471"
                }
                "bd_mobile" ->
                {
                    // allownopermission is set in only four branches (bd_mobile, huawei, sj360,
                    // rongyao). Every other channel keeps the prior value.
                    CacheUtil.allownopermission = true
                    CacheUtil.supportBackMainland = false
                    CacheUtil.curChannel = "1473"
                }
                "huawei" ->
                {
                    CacheUtil.channelGetPackageShow = true
                    CacheUtil.supportBackMainland = false
                    CacheUtil.allownopermission = true
                    CacheUtil.curChannel = "1468"
                }
                "xiaomi" ->
                {
                    CacheUtil.curChannel = "1463"
                    CacheUtil.supportAd = true
                }
                "yingyongbao" ->
                {
                    CacheUtil.supportDownload = true
                    CacheUtil.supportAd = true
                    CacheUtil.curChannel = "1460"
                }
                "sj360_tg" ->
                {
                    CacheUtil.supportDownload = true
                    CacheUtil.supportAd = true
                    CacheUtil.curChannel = "1474"
                }
                "wdj" ->
                {
                    CacheUtil.supportDownload = true
                    CacheUtil.supportAd = true
                    CacheUtil.curChannel = "1469"
                }
                "oppo" ->
                {
                    CacheUtil.curChannel = "1467";
                    CacheUtil.channelGetPackageShow = true
                }
                "vivo" ->
                {
                    CacheUtil.curChannel = "1465"
                    CacheUtil.channelGetPackageShow = true
                }
                "meizu" ->
                {
                    CacheUtil.supportAd = true
                    CacheUtil.curChannel = "1464"
                }
                "sj360" ->
                {
                    CacheUtil.allownopermission = true
                    CacheUtil.curChannel = "1461"
                }
                "mobile_by" ->
                {
                    CacheUtil.supportDownload = true
                    CacheUtil.supportAd = true
                    CacheUtil.curChannel = "1481"
                }
                "rongyao" ->
                {
                    // channelGetPackageShow is likewise raised only by the huawei, oppo, vivo and
                    // rongyao branches.
                    CacheUtil.channelGetPackageShow = true
                    CacheUtil.supportBackMainland = true
                    CacheUtil.allownopermission = true
                    CacheUtil.curChannel = "1476"
                }
                "google_tg" ->
                {
                    CacheUtil.supportDownload = true
                    CacheUtil.supportAd = true
                    CacheUtil.curChannel = "1472"
                }
                else ->
                {
                    // The default branch covers unlisted, null and empty channels, giving them
                    // download and ad support with code "1459".
                    CacheUtil.supportDownload = true
                    CacheUtil.supportAd = true
                    CacheUtil.curChannel = "1459"
                }
            }
        }
    }
}
