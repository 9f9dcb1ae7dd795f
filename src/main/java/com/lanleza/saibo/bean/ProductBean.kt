/*
 * Describes a product mostly as strings with a Float a_price; the last two fields have defaults,
 * so construction may omit them.
 */
package com.lanleza.saibo.bean

import android.view.View

data class ProductBean(
        var a_price: Float,
        var activity_marker: String,
        var avg_price: String,
        var discount: String,
        var id: String,
        var listorder: String,
        var mb_click_img_url: String,
        var mb_normal_img_url: String,
        var mb_suspend_img_url: String,
        var name: String,
        var o_price: String,
        var on_sale: String,
        var times: String,
        var type: String,

        var descVisable: Int = View.GONE,
        var selected: Boolean = false
)
