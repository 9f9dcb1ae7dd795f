package com.lanleza.saibo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.lanleza.saibo.constants.ApiConstants
import com.lanleza.saibo.stub.server.ApiServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The API stand-in, one per test sandbox; the app reaches it through -Dsaibo.host. */
object TestServer {
    val server: ApiServer by lazy {
        ApiServer(0).start().also { System.setProperty("saibo.host", it.baseUrl()) }
    }
}

/** Runs [block] against a server of its own (changes to its state stay out of the shared one). */
fun <T> onOwnServer(block: (ApiServer) -> T): T {
    TestServer.server
    val own = ApiServer(0).start()
    ApiConstants.BASE_URL = own.baseUrl()
    try {
        return block(own)
    } finally {
        ApiConstants.BASE_URL = TestServer.server.baseUrl()
        own.stop()
    }
}

/** Runs [block] as if the system language had changed to [locale] while the app runs. */
fun <T> inLocale(locale: java.util.Locale, block: () -> T): T {
    val before = java.util.Locale.getDefault()
    java.util.Locale.setDefault(locale)
    try {
        return block()
    } finally {
        java.util.Locale.setDefault(before)
    }
}

/** Runs the main looper (advancing its clock) until [cond] holds, while background work goes on. */
fun waitFor(timeoutMs: Long = 15000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The next activity [from] started, once it has been started. */
fun nextStarted(from: Activity, timeoutMs: Long = 15000): Intent {
    waitFor(timeoutMs) { shadowOf(from).peekNextStartedActivity() != null }
    return shadowOf(from).nextStartedActivity
}

/** A user's first start: splash, consent agreed, config and areas loaded, then the main screen. */
fun launchApp(): MainActivity {
    TestServer.server
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
    val main = nextStarted(splash, 30000)
    return Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
}
