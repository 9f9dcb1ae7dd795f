/*
 * Path helpers: a null or blank path gives no File, and only the text after the last dot is
 * dropped from a name.
 */
package com.lanleza.saibo.install

import java.io.File

/**
 * 路径为空时返回 null
 */
fun getFileByPath(filePath: String?): File? {
    return if (filePath.isNullOrBlank()) null else File(filePath)
}

/**
 * 不带扩展名的文件名："a.b.xapk" -> "a.b"
 */
fun getFileNameNoExtension(file: File): String {
    val name = file.name
    val dot = name.lastIndexOf('.')
    return if (dot == -1) name else name.substring(0, dot)
}
