/*
 * Wraps one line_list of Line values; data-class equality compares that list.
 */
package com.lanleza.saibo.bean

data class GameLineListBean(
    var line_list: List<Line>
)
