/*
 * Carries a nullable name, an Int version and a non-null packName.
 */
package com.lanleza.saibo.bean

data class GameInfoToSerBean(var name:String?,
                             var version:Int,
                             var packName:String

                             )
