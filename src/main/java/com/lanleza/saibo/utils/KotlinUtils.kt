/*
 * Reads a whole text file from assets as UTF-8 and closes the reader even when reading fails.
 */
package com.lanleza.saibo.utils

import android.content.Context

object KotlinUtils {

    /**
     * 读取 assets 下的文本文件
     */
    fun readTextFromAssets(context: Context, fileName: String): String {
        return context.assets.open(fileName).bufferedReader().use { it.readText() }
    }
}
