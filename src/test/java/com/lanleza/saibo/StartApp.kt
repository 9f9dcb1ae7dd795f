/*
 * Launches the app under native graphics, lets one second of main-looper time pass, then prints
 * every visible non-blank text in the window and saves a PNG of the whole decor view under the
 * build directory.
 */
package com.lanleza.saibo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app as a user would, hosted by Robolectric, against the API stand-in:
 * `mvn -B test -Dtest=StartApp`. Prints the texts on the main screen and saves target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        println("API stand-in at " + TestServer.server.baseUrl())
        val root = launchApp().window.decorView
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        printTexts(root)
        // The bitmap takes the laid-out decor view's size; a zero width or height would make
        // createBitmap throw.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        // If app.buildDir is not set, the null parent makes this path relative to the working
        // directory.
        val out = File(System.getProperty("app.buildDir"), "screenshots/start.png")
        out.parentFile.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $out")
    }

    private fun printTexts(v: View) {
        // Skips views that are not visible or lie fully off screen, and with them their whole
        // subtree.
        if (v.visibility != View.VISIBLE || !v.getGlobalVisibleRect(Rect())) return
        if (v is TextView && v.text.isNotBlank()) println("  " + v.text)
        if (v is ViewGroup) for (i in 0 until v.childCount) printTexts(v.getChildAt(i))
    }
}
