/*
 * Checks three rules under Robolectric. BaseViewModel.launch sorts what its block throws into
 * errorLiveData or emptyLiveDate. The converter from ConverterAesJsonFactory decodes a plain JSON
 * envelope and raises ApiException from the envelope's data accessors. DateUtil and TrafficUtil
 * turn counts of seconds and traffic strings into display text. Every launch is followed by idling
 * the main looper, so values the view model posts there are set before they are read.
 */
package com.lanleza.saibo

import android.os.Looper
import com.google.gson.reflect.TypeToken
import com.lanleza.saibo.base_library.base.BaseViewModel
import com.lanleza.saibo.base_library.http.ApiException
import com.lanleza.saibo.bean.UserLoginBean
import com.lanleza.saibo.http.ApiResponse1
import com.lanleza.saibo.http.ConverterAesJsonFactory
import com.lanleza.saibo.utils.DateUtil
import com.lanleza.saibo.utils.TrafficUtil
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException

/** Rules the jobs rest on: error mapping, response decoding, time and traffic formats. */
@RunWith(RobolectricTestRunner::class)
class BaseLayerTest {

    @Test
    fun launchMapsServerErrorsEmptyDataAndNetworkFailures() {
        // One view model serves all three launches, so each later check also shows what an earlier
        // outcome left in the other LiveData.
        val vm = BaseViewModel()
        val serverError = ApiException("blocked", 100217, "auth")
        vm.launch { throw serverError }
        // Without this idle the posted error would not be set yet and the assertion would read the
        // old value.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(serverError, vm.errorLiveData.value)

        // Code 100300 means an empty result here: it goes to emptyLiveDate, and errorLiveData
        // keeps the server error from the first launch.
        vm.launch { throw ApiException("empty", 100300) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(100300, (vm.emptyLiveDate.value as ApiException).errorCode)
        assertSame(serverError, vm.errorLiveData.value)

        // A plain IOException is not an ApiException, so launch wraps it in a new error whose code
        // is -100 instead of passing the same object on.
        vm.launch { throw IOException("refused") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(-100, vm.errorLiveData.value!!.errorCode)
    }

    @Test
    fun plainJsonEnvelopeDecodesWhenNoKeyIsSet() {
        val type = object : TypeToken<ApiResponse1<UserLoginBean>>() {}.type
        // The converter is asked for the generic ApiResponse1<UserLoginBean> type; the Retrofit
        // instance only needs a base URL to be built, and no request is sent.
        val converter = ConverterAesJsonFactory.create().responseBodyConverter(type, arrayOf(), retrofit2.Retrofit.Builder().baseUrl("http://127.0.0.1/").build())
        val r = converter.convert("""{"code":100100,"message":"成功","data":{"token":"t1"}}""".toResponseBody()) as ApiResponse1<UserLoginBean>
        assertEquals("t1", r.data().token)
        val empty = converter.convert("""{"code":100100,"message":"暂无数据","data":""}""".toResponseBody()) as ApiResponse1<*>
        // A data field holding an empty string makes data(...) throw ApiException 100300, the same
        // empty code the view model routes to emptyLiveDate.
        assertEquals(100300, runCatching { empty.data("gameData") }.exceptionOrNull().let { (it as ApiException).errorCode })
        // the heartbeat's rule: a closed line with no data is still the server's error
        val closed = converter.convert("""{"code":100118,"message":"线路已关闭"}""".toResponseBody()) as ApiResponse1<*>
        // data1() throws with the server's own code 100118 when the envelope has no data field at
        // all.
        assertEquals(100118, runCatching { closed.data1() }.exceptionOrNull().let { (it as ApiException).errorCode })
    }

    @Test
    fun timeAndTrafficFormats() {
        val app = RuntimeEnvironment.getApplication()
        val d = app.getString(R.string.text_day); val h = app.getString(R.string.text_hour); val m = app.getString(R.string.text_minutes)
        // 86400 + 7200 + 180 + 59 = 93839 seconds gives 1 day, 2 hours, 3 minutes; the trailing 59
        // seconds are dropped, not rounded up.
        assertEquals("1${d}2${h}3$m", DateUtil.ms2DHM(86400 + 2 * 3600 + 3 * 60 + 59))
        // 300 seconds gives only the minutes part, because zero day and hour parts are left out.
        assertEquals("5$m", DateUtil.ms2DHM(300))
        // Zero seconds gives the separate no-time text, not "0" minutes.
        assertEquals(app.getString(R.string.text_notime), DateUtil.ms2DHM(0))
        // ms2H never rolls hours into days: 93600 seconds stays 26 hours.
        assertEquals("26${h}0$m", DateUtil.ms2H(26 * 3600))
        // ms2DHMS shows 86405 seconds as one day plus a zero-padded 00:00:05 clock.
        assertEquals("1$d 00:00:05", DateUtil.ms2DHMS(86405))

        // Results are in MB with two decimals: 12.3 MB stays 12.30, 1536 KB / 1024 = 1.50 and 2 GB
        // × 1024 = 2048.00.
        assertEquals("12.30", TrafficUtil.getTrafficFormat("12.3 MB"))
        assertEquals("1.50", TrafficUtil.getTrafficFormat("1536 KB"))
        assertEquals("2048.00", TrafficUtil.getTrafficFormat("2.00 GB"))
        // A value with no number in it gives "0".
        assertEquals("0", TrafficUtil.getTrafficFormat("--"))
    }
}
