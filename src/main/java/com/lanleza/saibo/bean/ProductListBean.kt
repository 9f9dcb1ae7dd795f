/*
 * Holds product entries together with one exchange_rate that belongs to the list as a whole.
 */
package com.lanleza.saibo.bean

data class ProductListBean(
    var exchange_rate: Double,
    var list: List<ProductBean>
)
