/*
 * Checks that GetReqSignUtil signs a parameter map into the expected MD5, and that the generated
 * app_name id resolves to its resource name and text at run time.
 */
package com.lanleza.saibo

import com.lanleza.saibo.utils.GetReqSignUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class BuildTest {
    /**
     * Lowercase hex MD5 of the string's default-charset bytes, two digits per byte, matching the
     * form getSign returns.
     */
    private fun md5(s: String) =
        MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    @Test
    fun signSortsKeysDropsEmptyStripsBracketsAndLowercasesEncoding() {
        // Traced: keys sort to a, b, ts. The list prints without brackets as "1, 2" and encodes to
        // 1%2c+2. "X Y/Z" becomes x+y%2fz. The empty c is dropped. The licence code is appended
        // after ts=17 with no separator.
        val params = linkedMapOf("ts" to "17", "b" to "X Y/Z", "a" to listOf("1", "2"), "c" to "")
        assertEquals(md5("a=1%2c+2&b=x+y%2fz&ts=17YOUR_LICENCE_CODE"), GetReqSignUtil.getSign(params))
        // When every value is empty, only the appended licence code is hashed.
        assertEquals(md5("YOUR_LICENCE_CODE"), GetReqSignUtil.getSign(mapOf("k" to "")))
    }

    @Test
    fun committedIdResolvesAtRunTime() {
        val app = RuntimeEnvironment.getApplication()
        // Pins R.string.app_name to a fixed id, then checks that this id maps back to the same
        // name and text in the built resources.
        assertEquals(2131820616, R.string.app_name)
        assertEquals("com.lanleza.saibo:string/app_name", app.resources.getResourceName(R.string.app_name))
        assertEquals("赛博加速器", app.getString(R.string.app_name))
    }
}
