/*
 * Holds a named URL tagged with a type; all three fields are non-null, mutable strings.
 */
package com.lanleza.saibo.bean

data class CustomUrlBean(
    var type: String,
    var name: String,
    var url: String
)
