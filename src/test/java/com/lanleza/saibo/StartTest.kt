/*
 * Checks a first start through launchApp: the config is cached, app_first is false, ping info gets
 * stored and the main screen has its nav host.
 */
package com.lanleza.saibo

import com.lanleza.saibo.utils.CacheUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun consentConfigThenMainScreen() {
        val main = launchApp()
        assertNotNull(CacheUtil.getAppConfig())
        assertEquals(false, CacheUtil.mmkv.decodeBool("app_first", true))
        waitFor { !CacheUtil.mmkv.decodeString("pingInfo", "").isNullOrEmpty() }
        assertTrue(main.findViewById<android.view.View>(R.id.host_fragment) != null)
    }
}
