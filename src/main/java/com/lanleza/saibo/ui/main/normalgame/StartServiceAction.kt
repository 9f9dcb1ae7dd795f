/*
 * Starts the held Intent as a foreground service through the application context.
 */
package com.lanleza.saibo.ui.main.normalgame

import android.content.Intent

import androidx.core.content.ContextCompat

import com.lanleza.saibo.App

class StartServiceAction(private val intent : Intent){
    fun start(){
        ContextCompat.startForegroundService(App.appContext, intent)
    }
}
