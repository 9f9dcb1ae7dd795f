/*
 * Holds version fields as non-null strings with no defaults, even version_code, so each must be
 * supplied when constructed.
 */
package com.lanleza.saibo.bean

data class CheckVersionBean(
    var version_name: String,
    var version_code: String,
    var file_url: String,
    var type: String,
    var content: String,
    var is_overseas: String,
)
