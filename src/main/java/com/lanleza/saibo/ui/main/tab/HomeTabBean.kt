/*
 * Holds one home tab's id, display name and visible flag.
 */
package com.lanleza.saibo.ui.main.tab

data class HomeTabBean(var id: Int = 0, var name: String? = null, var visible: Int = 0)
