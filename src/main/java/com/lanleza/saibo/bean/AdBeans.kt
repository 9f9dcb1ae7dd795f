package com.lanleza.saibo.bean

/**
 * 弹窗广告（也作为“忽略此广告”的 EventBus 事件）
 */
data class AdBeans(
    var id: String = "",
    var img_url: String? = null,
    var logo_url: String? = null,
    var url: String? = null,
    var title: String? = null
)
