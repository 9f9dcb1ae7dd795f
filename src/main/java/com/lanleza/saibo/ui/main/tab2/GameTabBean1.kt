/*
 * Plain holder for a tab's id, name and visible flag, all defaulted.
 */
package com.lanleza.saibo.ui.main.tab2

data class GameTabBean1(
    var id: Int = 0,
    var name: String? = null,
    var visible: Int = 0,
)
