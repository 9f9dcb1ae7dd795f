/*
 * Holds one banner entry; every field has a default, so it can be built without arguments.
 */
package com.lanleza.saibo.ui.main.home1

data class BannerBean(
    var id: Int = 0,
    var img_url: String? = null,
    var slide_url_external: String? = null,
    var title: String? = "",
    var url: String? = ""
)
