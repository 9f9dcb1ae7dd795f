/*
 * Keeps the Application instance in a companion field during onCreate so context can be read
 * statically; reading it before onCreate throws, because the field is lateinit.
 */
package com.lanleza.saibo.base_library

import android.app.Application
import android.content.Context

open class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        baseApplication = this
    }

    companion object {
        private lateinit var baseApplication: BaseApp
        val context: Context
            get() = baseApplication
    }

}
