/*
 * Closes any number of Closeables in order and skips nulls; an IOException from one is printed and
 * the remaining ones are still closed.
 */
package com.lanleza.saibo.base_library.utils

import java.io.Closeable
import java.io.IOException

object CloseUtils {

    /**
     * 安静地关闭 IO，忽略 null 与关闭时的异常
     */
    fun closeIO(vararg closeables: Closeable?) {
        for (closeable in closeables) {
            try {
                closeable?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
