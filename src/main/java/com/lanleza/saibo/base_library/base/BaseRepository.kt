/*
 * Base for repositories: withIO runs a suspending block on the IO dispatcher and resumes the
 * calling coroutine with its result or its exception.
 */
package com.lanleza.saibo.base_library.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class BaseRepository {

    /**
     * 在 IO 线程执行请求，结果回到调用方的协程
     */
    suspend fun <T> withIO(block: suspend CoroutineScope.() -> T): T {
        return withContext(Dispatchers.IO, block)
    }
}
