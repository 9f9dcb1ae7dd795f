package com.lanleza.saibo.singbox.database

import java.util.Collections

/**
 * Box profiles. The app never creates one: the box service takes its config from
 * CacheUtil.singboxConfig, so the list is always empty and the callbacks are never called.
 */
object ProfileManager {

    private val callbacks = Collections.synchronizedList(mutableListOf<() -> Unit>())

    fun registerCallback(callback: () -> Unit) {
        callbacks.add(callback)
    }

    fun unregisterCallback(callback: () -> Unit) {
        callbacks.remove(callback)
    }

    suspend fun list(): List<Profile> {
        return emptyList()
    }

}
