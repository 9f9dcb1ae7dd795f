package com.lanleza.saibo

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.OpenAuthTask
import com.alipay.sdk.app.PayTask
import com.lanleza.saibo.constants.ApiConstants
import com.lanleza.saibo.event.HeartEvent1
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager
import com.lanleza.saibo.stub.server.ApiServer
import com.lanleza.saibo.ui.MainFragment
import com.lanleza.saibo.ui.login.LoginActivity
import com.lanleza.saibo.ui.login.LoginRepo
import com.lanleza.saibo.ui.main.recharge.RechargeFragment
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.ZxingUtil
import com.lanleza.saibo.view.dialog.qrrecharge.QRRechargeDialog
import com.lanleza.saibo.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

private val server: ApiServer get() = TestServer.server

/** The user's start (splash, consent, config) as launchApp does, keeping the main screen's controller to close it. */
private fun startApp(): ActivityController<MainActivity> {
    server
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
    return Robolectric.buildActivity(MainActivity::class.java, nextStarted(splash, 30000)).setup()
}

/** Closes the main screen so its pages leave EventBus and stop their timers. */
private fun ActivityController<MainActivity>.close() {
    pause().stop().destroy()
}

/** Signs in with a seeded member through the app's own login call (phone + password). */
private fun login(phone: String, password: String) {
    runBlocking { LoginRepo().login("", password, "", phone, "2") }
}

/** Signs in by SMS code with a phone the server does not know yet: the server creates the member. */
private fun loginNewMember(phone: String) {
    runBlocking {
        LoginRepo().getVerifiCode("86", phone, "11")
        LoginRepo().login("", "", server.lastCode(phone), phone, "11")
    }
}

/** Opens the recharge tab from the bottom navigation, as the user does, once its products are in. */
private fun openRecharge(main: MainActivity): RechargeFragment {
    main.findViewById<View>(R.id.menu_recharge).performClick()
    val host = main.supportFragmentManager.findFragmentById(R.id.host_fragment)!!
    val mainFragment = host.childFragmentManager.fragments.first { it is MainFragment }
    val page = mainFragment.childFragmentManager.fragments.first { it is RechargeFragment } as RechargeFragment
    waitFor { page.isResumed && page.rows().isNotEmpty() }
    return page
}

/** A tap after the app's 400 ms repeat guard (clickNoRepeat) has passed. */
private fun tap(v: View) {
    Thread.sleep(420)
    v.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

private fun <T : View> RechargeFragment.view(id: Int): T = requireView().findViewById(id)
private fun <T : View> Dialog.view(id: Int): T = findViewById(id)
private fun RechargeFragment.text(id: Int) = view<TextView>(id).text.toString()

private fun RechargeFragment.rows(): List<String> {
    val rv = view<RecyclerView>(R.id.rv_productlist)
    return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
}

private fun RechargeFragment.selectRow(name: String) {
    val rv = view<RecyclerView>(R.id.rv_productlist)
    tap((0 until rv.childCount).map { rv.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tv_name).text == name }.findViewById(R.id.btn_select))
    assertEquals(name, productBean?.name)
}

private fun toastText(): String? = ShadowToast.getTextOfLatestToast()?.toString()

private fun waitToast(text: String) = waitFor(20000) { toastText() == text }

/** Buy button: returns the notice asking to confirm the recharge. */
private fun RechargeFragment.notice(): Dialog {
    tap(view(R.id.btn_buyvip))
    val notice = ShadowDialog.getLatestDialog()
    assertTrue(notice.view<TextView>(R.id.common_dialog_message_tv).text.contains("是否确认充值"))
    return notice
}

/** Buy button, then "confirm recharge" in the notice: returns the pay-method dialog. */
private fun RechargeFragment.buyAndConfirm(): Dialog {
    notice().view<View>(R.id.common_dialog_confirm_tv).performClick()
    return ShadowDialog.getLatestDialog()
}

/** The WeChat answer screen the WeChat stand-in started (Robolectric does not launch it by itself). */
private fun waitStartedWxEntry(): Intent {
    val shadow = shadowOf(RuntimeEnvironment.getApplication())
    var found: Intent? = null
    waitFor {
        found = generateSequence { shadow.nextStartedActivity }
            .firstOrNull { it.component?.className == WXPayEntryActivity::class.java.name }
        found != null
    }
    return found!!
}

/**
 * Clicks [v] (a pay button) and runs the main thread one task at a time until the server has created
 * the order, so a pay app's answer (a later task) has not been handled yet; returns the order number.
 */
private fun payAndAwaitOrder(v: View): String {
    val before = server.lastTradeNo()
    Thread.sleep(420)
    v.performClick()
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + 15000
    while (server.lastTradeNo() == before) {
        check(System.currentTimeMillis() < end) { "no order created" }
        if (looper.isIdle) Thread.sleep(2) else looper.runOneTask()
    }
    return server.lastTradeNo()
}

private fun api() = RetrofitManager.getApiService(ApiService1::class.java)

/** The member's remaining common time (s) as the app holds it. */
private fun leftTime() = CacheUtil.userInfo!!.lefttime_stamp

@RunWith(RobolectricTestRunner::class)
class RechargeJobsTest {

    /** Job 1: products split into domestic / overseas tabs, selection, renewal text, user header. */
    @Test
    fun productListTabsAndHeader() {
        val app = startApp()
        try {
            val page = openRecharge(app.get())
            assertEquals(page.getString(R.string.text_tologin), page.text(R.id.tv_viptime))
            // Domestic first, the auto-renew one on top and chosen, with its renewal wording.
            assertEquals(listOf("连续包月", "月卡", "季卡", "可暂停月卡"), page.rows())
            assertEquals("连续包月", page.productBean?.name)
            assertEquals(View.VISIBLE, page.view<View>(R.id.xufei_ll).visibility)
            assertEquals("到期前一天按照25.0元自动续费，可随时取消", page.text(R.id.cb_buy1))
            page.selectRow("月卡")
            assertEquals(View.VISIBLE, page.view<View>(R.id.normal_ll).visibility)
            assertEquals(View.GONE, page.view<View>(R.id.xufei_ll).visibility)
            // Overseas tab (this channel supports it).
            assertEquals(View.VISIBLE, page.view<View>(R.id.btn_gw).visibility)
            tap(page.view(R.id.btn_gw))
            assertEquals(listOf("海外连续包月", "海外月卡", "海外可暂停月卡"), page.rows())
            assertEquals("海外连续包月", page.productBean?.name)
            // Buying needs a signed-in user: the login screen opens.
            tap(page.view(R.id.btn_buyvip))
            assertEquals(LoginActivity::class.java.name, nextStarted(app.get()).component?.className)
            // Signing in refreshes the header (LoginEvent).
            loginNewMember("15000000000")
            waitFor { page.text(R.id.tvName) == "账号：15000000000" }
            assertTrue(page.text(R.id.tv_viptime).startsWith("通用时长到期："))
            // Time bought elsewhere shows on the next heartbeat once the last fetch is a minute old.
            assertTrue(server.markOrderPaid(runBlocking { api().pay("5", "30.0", "1", "0", "0", "0").data() }.trade_order_no))
            val shown = page.text(R.id.tv_viptime)
            CacheUtil.request_time_tag -= 60 * 1000
            EventBus.getDefault().post(HeartEvent1())
            waitFor { page.text(R.id.tv_viptime) != shown }
            assertTrue(page.text(R.id.tv_viptime).contains(Regex("(29|30)天")))
        } finally {
            app.close()
        }
    }

    /** Job 2: agreement gate, notice, pay-method dialog with vouchers; pay creates the order; Alipay answers unpaid. */
    @Test
    fun buyWithVoucherCreatesOrderAndUnpaidAlipayShowsMessage() {
        val app = startApp()
        try {
            val page = openRecharge(app.get())
            loginNewMember("15000000001")
            waitFor { CacheUtil.userInfo != null }
            page.selectRow("月卡")
            tap(page.view(R.id.btn_buyvip))
            assertEquals(page.getString(R.string.sure_btncheck), toastText())
            page.view<CheckBox>(R.id.cb_buy).isChecked = true
            val dialog = page.buyAndConfirm()
            // Alipay app preselected; QR ways offered on this channel; no PayPal while not overseas.
            assertTrue(dialog.view<android.widget.RadioButton>(R.id.rb_ali).isChecked)
            assertEquals(View.VISIBLE, dialog.view<View>(R.id.rb_ali_qr).visibility)
            assertEquals(View.VISIBLE, dialog.view<View>(R.id.rb_wechat_qr).visibility)
            assertEquals(View.GONE, dialog.view<View>(R.id.rb_paypal).visibility)
            assertEquals("30.0￥", dialog.view<TextView>(R.id.tv_finalshowmoney).text.toString())
            // Vouchers: only the unexpired one for this product can be chosen.
            tap(dialog.view(R.id.tv_discount))
            val list = dialog.view<RecyclerView>(R.id.rv_discount)
            waitFor { list.childCount > 0 }
            val row = (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tvname).text == "新人立减5元" }
            assertEquals(page.getString(R.string.text_discount_enable), row.findViewById<TextView>(R.id.tvapply).text.toString())
            tap(row.findViewById(R.id.ll_content))
            assertEquals("25.0¥", dialog.view<TextView>(R.id.tv_finalshowmoney).text.toString())
            assertEquals("5¥", dialog.view<TextView>(R.id.tv_discount_showmoney).text.toString())
            val tradeNo = payAndAwaitOrder(dialog.view(R.id.btn_pay))
            // The stand-in Alipay answers "cancelled": the matching message, the order stays unpaid.
            waitToast("用户中途取消")
            assertFalse(page.isPaying)
            assertEquals("NOTPAY", runBlocking { api().query(tradeNo).data() }.trade_state)
        } finally {
            app.close()
        }
    }

    /**
     * Job 3: each channel's answer. A paid answer from a pay app alone grants nothing; only an order the
     * server holds as paid reaches the success message and the refreshed time.
     */
    @Test
    fun payResultsGoThroughTheOrderQuery() {
        val app = startApp()
        try {
            val page = openRecharge(app.get())
            loginNewMember("15000000002")
            waitFor { CacheUtil.userInfo != null }
            page.selectRow("月卡")
            page.view<CheckBox>(R.id.cb_buy).isChecked = true
            val start = leftTime()

            // Alipay app says paid but the server has no payment: failed.
            PayTask.setNextResultStatus("9000")
            payAndAwaitOrder(page.buyAndConfirm().view(R.id.btn_pay))
            waitToast(page.getString(R.string.text_order_failed))
            assertFalse(page.isPaying)

            // WeChat: cancelled in the WeChat app.
            var dialog = page.buyAndConfirm()
            tap(dialog.view(R.id.rb_wechat))
            payAndAwaitOrder(dialog.view(R.id.btn_pay))
            val cancelled = waitStartedWxEntry()
            Robolectric.buildActivity(WXPayEntryActivity::class.java, cancelled).setup()
            waitToast(page.getString(R.string.text_pay_failed))
            assertFalse(page.isPaying)

            // WeChat: paid, and the server holds the order as paid: success and the new time shows.
            WXAPIFactory.setNextPayResult(0)
            dialog = page.buyAndConfirm()
            tap(dialog.view(R.id.rb_wechat))
            val paid = payAndAwaitOrder(dialog.view(R.id.btn_pay))
            assertTrue(server.markOrderPaid(paid))
            val entry = waitStartedWxEntry()
            assertEquals("wx$paid", WXAPIFactory.getLastPayReq().prepayId)
            Robolectric.buildActivity(WXPayEntryActivity::class.java, entry).setup()
            waitToast(page.getString(R.string.text_order_success))
            waitFor { leftTime() > start + 29 * 86400 }
            assertTrue(page.text(R.id.tv_viptime).contains(Regex("(29|30)天")))

            // Auto-renew signing: not signed (the page can buy again), then signed with the order paid.
            page.selectRow("连续包月")
            page.view<CheckBox>(R.id.cb_buy1).isChecked = true
            payAndAwaitOrder(page.notice().view(R.id.common_dialog_confirm_tv))
            waitToast("签约失败")
            assertFalse(page.isPaying)
            OpenAuthTask.setNextResult(9000)
            val signed = payAndAwaitOrder(page.notice().view(R.id.common_dialog_confirm_tv))
            assertTrue(server.markOrderPaid(signed))
            waitToast(page.getString(R.string.text_order_zdxf_success))
            waitFor { leftTime() > start + 59 * 86400 }
        } finally {
            app.close()
        }
    }

    /** Job 3 (web and QR channels): PayPal page in dollars, then the Alipay QR dialog with countdown and polling. */
    @Test
    fun payPalPageAndQrDialog() {
        server.setConfig("ip_is_overseas", "1")
        val app = startApp()
        try {
            var page = openRecharge(app.get())
            loginNewMember("15000000003")
            waitFor { CacheUtil.userInfo != null }
            page.selectRow("月卡")
            page.view<CheckBox>(R.id.cb_buy).isChecked = true
            val start = leftTime()
            var dialog = page.buyAndConfirm()
            assertEquals(View.VISIBLE, dialog.view<View>(R.id.rb_paypal).visibility)
            // picked under a language with a decimal comma: the dollar price still reads
            inLocale(java.util.Locale.GERMANY) { tap(dialog.view(R.id.rb_paypal)) }
            assertEquals("4.29$", dialog.view<TextView>(R.id.tv_finalshowmoney).text.toString())
            tap(dialog.view(R.id.tv_discount))
            val list = dialog.view<RecyclerView>(R.id.rv_discount)
            waitFor { list.childCount > 0 }
            tap((0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tvname).text == "新人立减5元" }.findViewById(R.id.ll_content))
            assertEquals("3.29$", dialog.view<TextView>(R.id.tv_finalshowmoney).text.toString())
            val paypal = payAndAwaitOrder(dialog.view(R.id.btn_pay))
            // The PayPal page opens; once the user has paid there and comes back, the order is queried.
            val nav = (app.get().supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment).navController
            waitFor { nav.currentDestination?.id == R.id.web_fragment }
            assertTrue(server.markOrderPaid(paypal))
            app.get().onBackPressedDispatcher.onBackPressed()
            waitToast(page.getString(R.string.text_order_success))
            waitFor { leftTime() > start + 29 * 86400 }
            // The agreement page and back rebuilds the view: the earlier answer is not shown again.
            ShadowToast.reset()
            tap(page.view(R.id.tv_buy))
            waitFor { nav.currentDestination?.id == R.id.web_fragment }
            app.get().onBackPressedDispatcher.onBackPressed()
            waitFor { nav.currentDestination?.id == R.id.main_fragment }

            // Alipay QR: the dialog shows the code re-drawn from the server's image, counts down, and
            // after closing polls the user info until the paid time shows.
            page = openRecharge(app.get())
            assertEquals(null, toastText())
            page.selectRow("月卡")
            page.view<CheckBox>(R.id.cb_buy).isChecked = true
            dialog = page.buyAndConfirm()
            tap(dialog.view(R.id.rb_ali_qr))
            val qr = payAndAwaitOrder(dialog.view(R.id.btn_pay))
            waitFor(20000) { ShadowDialog.getLatestDialog().let { it != dialog && it.isShowing && it.findViewById<View>(R.id.iv_qrcode) != null } }
            val qrDialog = ShadowDialog.getLatestDialog()
            // One dialog for one order, also after the page came back from the PayPal page.
            assertEquals(1, ShadowDialog.getShownDialogs().count { it is QRRechargeDialog && it.isShowing })
            assertEquals(page.getString(R.string.text_ali_qrbuy), qrDialog.view<TextView>(R.id.tv_pay_type).text.toString())
            assertEquals("30.00", qrDialog.view<TextView>(R.id.tv_money).text.toString())
            val code = (qrDialog.view<ImageView>(R.id.iv_qrcode).drawable as BitmapDrawable).bitmap
            assertEquals(800, code.width)
            assertEquals(server.baseUrl() + "/web/pay?trade_order_no=" + qr, ZxingUtil.getQRCodeText(code))
            waitFor { qrDialog.view<TextView>(R.id.tv_timedown).text.toString() == "(299s)" }
            val before = leftTime()
            assertTrue(server.markOrderPaid(qr))
            tap(qrDialog.view(R.id.tv_close))
            assertFalse(qrDialog.isShowing)
            waitFor(20000) { leftTime() > before + 29 * 86400 }
        } finally {
            app.close()
            server.setConfig("ip_is_overseas", "0")
        }
    }

    /** Job 4: pay errors. A voucher no longer usable (100207) and paused VIP time (100205, "recharge anyway"). */
    @Test
    fun payErrorsOfferSupportAndRechargeAnyway() {
        val app = startApp()
        try {
            val page = openRecharge(app.get())
            val support = server.baseUrl() + "/web/kefu"
            // 100207: the voucher chosen here was used on another order meanwhile.
            loginNewMember("15000000004")
            waitFor { CacheUtil.userInfo != null }
            page.selectRow("月卡")
            page.view<CheckBox>(R.id.cb_buy).isChecked = true
            var dialog = page.buyAndConfirm()
            tap(dialog.view(R.id.tv_discount))
            val list = dialog.view<RecyclerView>(R.id.rv_discount)
            waitFor { list.childCount > 0 }
            tap(list.getChildAt(0).findViewById(R.id.ll_content))
            assertTrue(server.markOrderPaid(runBlocking { api().pay("5", "30.0", "1", "0", "501", "1").data() }.trade_order_no))
            tap(dialog.view(R.id.btn_pay))
            waitFor { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.common_dialog_message_tv)?.text?.toString() == "优惠券不可用，请联系客服" }
            assertFalse(page.isPaying)
            tap(ShadowDialog.getLatestDialog().view(R.id.common_dialog_cancel_tv))
            var link = nextStarted(app.get())
            assertEquals(Intent.ACTION_VIEW, link.action)
            assertEquals(support, link.dataString)

            // 100205: paused VIP time asks first; "online support" releases the order, "recharge anyway"
            // sends is_check "0" and the order is made.
            login("13900139000", "654321")
            waitFor { page.text(R.id.tvName) == "账号：13900139000" }
            runBlocking { api().pauseVipTime("stop") }
            try {
                tap(page.buyAndConfirm().view(R.id.btn_pay))
                waitFor { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.common_dialog_message_tv)?.text?.contains("暂停") == true }
                assertTrue(page.isPaying)
                tap(ShadowDialog.getLatestDialog().view(R.id.common_dialog_confirm_tv))
                link = nextStarted(app.get())
                assertEquals(support, link.dataString)
                assertFalse(page.isPaying)

                tap(page.buyAndConfirm().view(R.id.btn_pay))
                waitFor { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.common_dialog_message_tv)?.text?.contains("暂停") == true }
                val anyway = ShadowDialog.getLatestDialog().view<TextView>(R.id.common_dialog_cancel_tv)
                assertEquals(page.getString(R.string.text_recharge1), anyway.text.toString())
                val tradeNo = payAndAwaitOrder(anyway)
                waitToast("用户中途取消")
                assertEquals("NOTPAY", runBlocking { api().query(tradeNo).data() }.trade_state)
            } finally {
                runBlocking { api().pauseVipTime("open") }
            }
        } finally {
            app.close()
        }
    }

    /** A product list with neither domestic nor overseas types leaves the page empty instead of crashing. */
    @Test
    fun productListWithoutKnownTypes() {
        val data = Files.createTempDirectory("recharge-data").toFile()
        File("stubs/server/data").copyRecursively(data)
        File(data, "products.json").writeText(
            """{"exchange_rate": 7.0, "list": [{"id": "9", "name": "体验卡", "type": "5", "a_price": 1.0, "o_price": "2",
               "avg_price": "1", "discount": "", "times": "1", "activity_marker": "", "listorder": "1", "on_sale": "1",
               "mb_click_img_url": "", "mb_normal_img_url": "", "mb_suspend_img_url": ""}]}"""
        )
        val other = ApiServer(0, data.toPath()).start()
        val saved = ApiConstants.BASE_URL
        ApiConstants.BASE_URL = other.baseUrl()
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            app.get().findViewById<View>(R.id.menu_recharge).performClick()
            val host = app.get().supportFragmentManager.findFragmentById(R.id.host_fragment)!!
            val page = host.childFragmentManager.fragments.first { it is MainFragment }
                .childFragmentManager.fragments.first { it is RechargeFragment } as RechargeFragment
            waitFor { page.isResumed && page.view<View>(R.id.loadingTip).visibility == View.GONE }
            assertTrue(page.rows().isEmpty())
            assertEquals(null, page.productBean)
            assertEquals(View.GONE, page.view<View>(R.id.btn_gn).visibility)
            assertEquals(View.GONE, page.view<View>(R.id.btn_gw).visibility)
        } finally {
            app.close()
            ApiConstants.BASE_URL = saved
            other.stop()
            data.deleteRecursively()
        }
    }
}
