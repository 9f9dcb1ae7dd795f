package com.lanleza.saibo

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.lanleza.saibo.singbox.bg.BoxService
import com.lanleza.saibo.singbox.bg.VPNService
import com.lanleza.saibo.singbox.constant.Status
import com.lanleza.saibo.singbox.database.Settings
import com.lanleza.saibo.ui.login.LoginRepo
import com.lanleza.saibo.ui.main.normalgame.GameDetailFragment
import com.lanleza.saibo.utils.CacheUtil
import com.sdk.saibo.service.SSVpnService
import com.sdk.saibo.utils.SS_SDK
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.OpenVPNThread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTrafficStats
import org.robolectric.shadows.ShadowVpnService

/** Signs in one of the server's seeded members through the app's own login call. */
private fun login(phone: String = "13800138000", password: String = "123456") {
    runBlocking { LoginRepo().login(null, password, null, phone, "2") }
}

private fun MainActivity.navController(): NavController =
    Navigation.findNavController(this, R.id.host_fragment)

/** The fragment the nav graph shows now. */
private fun MainActivity.shown(): Fragment =
    supportFragmentManager.findFragmentById(R.id.host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

private fun Fragment.text(id: Int): String = requireView().findViewById<TextView>(id).text.toString()

private fun Fragment.visible(id: Int): Boolean = requireView().findViewById<View>(id).visibility == View.VISIBLE

/** Clicks like a user: clickNoRepeat drops a click that comes within 400 ms of the last one. */
private fun View.tap() {
    Thread.sleep(450)
    performClick()
    shadowOf(android.os.Looper.getMainLooper()).idle()
}

private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).tap()

/** The row at [position] of a list the app shows, laid out. */
private fun RecyclerView.row(position: Int): View {
    waitFor { (adapter?.itemCount ?: 0) > position }
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** The row of a game list whose title (name or alias) starts with [title]. */
private fun RecyclerView.rowOf(title: String): View {
    waitFor { (adapter?.itemCount ?: 0) > 0 }
    val rows = (0 until adapter!!.itemCount).map { row(it) }
    return rows.firstOrNull { it.findViewById<TextView>(R.id.tvTitle).text.startsWith(title) }
        ?: error("no row $title in " + rows.map { it.findViewById<TextView>(R.id.tvTitle).text })
}

private fun latestDialog(): android.app.Dialog = ShadowDialog.getLatestDialog()

/** Every fragment below [f], depth first. */
private fun all(f: androidx.fragment.app.FragmentManager): List<Fragment> =
    f.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

private inline fun <reified T : Fragment> MainActivity.find(): T =
    all(supportFragmentManager).filterIsInstance<T>().first()

/** What the API stand-in holds for each speed session (zone, line, mode, active). */
private fun sessions(): List<List<String>> = TestServer.server.sessions()

/** Reports stored before this test: the server outlives each test. */
private var reportsBefore = 0

private fun endReports(zone: String) = TestServer.server.reports().drop(reportsBefore)
    .filter { it.get("kind").asString == "endUp" && it.get("game_zone_id").asString == zone }

/** The consent screen VpnService.prepare asks for while consent is missing. */
private const val CONSENT = "test.vpn.CONSENT"

/** Grants the VPN consent the screen asked for: the consent result goes back to the activity. */
private fun grantVpnConsent(main: MainActivity) {
    var asked: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
    waitFor {
        val next = shadowOf(main).nextStartedActivityForResult
        if (next != null && next.intent.action == CONSENT) asked = next
        asked != null
    }
    ShadowVpnService.setPrepareResult(null)
    shadowOf(main).receiveResult(asked!!.intent, Activity.RESULT_OK, null)
}

/** Runs the VPN service the app started, as the system would. */
private fun runStartedService(service: Class<out android.app.Service>) {
    val app = RuntimeEnvironment.getApplication()
    var intent: android.content.Intent? = null
    waitFor {
        val next = shadowOf(app).nextStartedService
        if (next?.component?.className == service.name) intent = next
        intent != null
    }
    Robolectric.buildService(service, intent).create().startCommand(0, 0)
}

@RunWith(RobolectricTestRunner::class)
class AccelJobsTest {
    private var main: MainActivity? = null
    private val installed = ArrayList<String>()

    /** Installs a game app on the phone. */
    private fun install(name: String, label: String, signature: android.content.pm.Signature? = null) {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = name
            signatures = signature?.let { arrayOf(it) }
            applicationInfo = android.content.pm.ApplicationInfo().apply {
                packageName = name
                nonLocalizedLabel = label
            }
        })
        installed.add(name)
    }

    @After
    fun stopEngines() {
        BoxService.stop()
        SSVpnService.stop()
        OpenVPNThread.stop()
        OpenVPNService.setDefaultStatus()
        CacheUtil.person_mode = 0
        shadowOf(android.os.Looper.getMainLooper()).idle()
        SS_SDK.getInstance().setState(0)
        ShadowTrafficStats.setTotalRxBytes(-1)
        ShadowTrafficStats.setTotalTxBytes(-1)
        // The activity goes, so its screens leave EventBus as they would on a device.
        main?.let {
            val instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
            instrumentation.callActivityOnPause(it)
            instrumentation.callActivityOnStop(it)
            instrumentation.callActivityOnDestroy(it)
        }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The app's static scan of installed apps must not keep this test's games.
        if (installed.isNotEmpty()) {
            installed.forEach { shadowOf(RuntimeEnvironment.getApplication().packageManager).removePackage(it) }
            com.lanleza.saibo.utils.PackageInfoUtil.queryFilterApp(false, "")
        }
    }

    /** Main screen up, ping info saved, consent not yet given, member signed in. */
    private fun start(phone: String = "13800138000"): MainActivity {
        ShadowVpnService.setPrepareResult(android.content.Intent(CONSENT))
        val main = launchApp()
        waitFor { !CacheUtil.mmkv.decodeString("pingInfo", "").isNullOrEmpty() }
        login(phone)
        reportsBefore = TestServer.server.reports().size
        this.main = main
        return main
    }

    private fun openGameDetail(main: MainActivity, zone: String, server: String): GameDetailFragment {
        main.navController().navigate(R.id.action_main_fragment_to_gamedetail_fragment, Bundle().apply {
            putString("game_zone_id", zone)
            putString("server_name", server)
        })
        waitFor { main.shown() is GameDetailFragment && main.shown().view != null }
        return main.shown() as GameDetailFragment
    }

    private fun addTraffic(bytes: Int) {
        ShadowTrafficStats.setTotalRxBytes(android.net.TrafficStats.getTotalRxBytes().coerceAtLeast(0).toInt() + bytes)
        ShadowTrafficStats.setTotalTxBytes(android.net.TrafficStats.getTotalTxBytes().coerceAtLeast(0).toInt() + bytes / 2)
    }

    @Test
    fun gameDetailAcceleratesWithEachEngine() {
        val main = start()

        // person_mode 7: box engine; consent asked, then the service runs with the filled config.
        var detail = openGameDetail(main, "1002", "亚服")
        waitFor { detail.text(R.id.tv_line) == "香港节点" }
        grantVpnConsent(main)
        runStartedService(VPNService::class.java)
        waitFor { detail.visible(R.id.btn_speed_stop) && sessions().contains(listOf("1002", "201", "7", "true")) }
        assertEquals("兼容", detail.text(R.id.tv_modeshow))
        assertTrue(CacheUtil.singboxConfig.contains("\"server\": \"127.0.0.2\""))
        assertTrue(CacheUtil.singboxConfig.contains("example.com"))
        assertTrue(Settings.perAppProxyList.contains("com.demo.starsea.global"))
        // Traffic keeps arriving, as during a game: 64 KB each 20 ms of the looper, about 3 MB a sample.
        waitFor { addTraffic(64 shl 10); detail.visible(R.id.tv_memory) && detail.text(R.id.tv_down).contains("MB") }

        // Line picker: another line, speed restarts on it and the old line's end is reported.
        detail.click(R.id.ll_showline)
        val lines = latestDialog()
        lines.findViewById<RecyclerView>(R.id.recyleview).row(1).tap()
        assertEquals("东京节点", detail.text(R.id.tv_line))
        lines.findViewById<View>(R.id.btn_speed).tap()
        runStartedService(VPNService::class.java)
        waitFor { sessions().contains(listOf("1002", "202", "7", "true")) && BoxService.status == Status.Started }
        assertTrue(CacheUtil.singboxConfig.contains("\"server_port\": 10812"))
        assertEquals("201", endReports("1002").single().get("line_id").asString)
        assertEquals("202", CacheUtil.mmkv.decodeString("1002", ""))
        detail.click(R.id.btn_speed_stop)
        waitFor { endReports("1002").size == 2 && main.shown() !is GameDetailFragment }
        assertEquals(Status.Stopped, BoxService.status)
        assertEquals(listOf("7", "7"), endReports("1002").map { it.get("mode").asString })

        // person_mode 1: Shadowsocks through SS_SDK; consent comes back through MainActivity.
        ShadowVpnService.setPrepareResult(android.content.Intent(CONSENT))
        detail = openGameDetail(main, "1001", "国服")
        waitFor { detail.text(R.id.tv_line) == "电信专线" }
        grantVpnConsent(main)
        runStartedService(SSVpnService::class.java)
        waitFor { SS_SDK.getInstance().vpNstate == 2 && detail.visible(R.id.btn_speed_stop) && sessions().contains(listOf("1001", "101", "1", "true")) }
        assertEquals("普通", detail.text(R.id.tv_modeshow))
        assertEquals("com.demo.starsea", SS_SDK.packagename)
        addTraffic(5 shl 20)
        waitFor { detail.text(R.id.tv_down).contains("MB") }
        assertTrue(SS_SDK.getInstance().traffic.contains("MB"))
        // Back while accelerating asks first; leaving stops and ends the session on the server.
        detail.click(R.id.iv_back)
        latestDialog().findViewById<View>(R.id.tvConfirm).tap()
        waitFor { main.shown() !is GameDetailFragment && SS_SDK.getInstance().vpNstate == 4 }
        waitFor { sessions().contains(listOf("1001", "101", "1", "false")) }
        assertEquals("1", endReports("1001").single().get("mode").asString)

        // Any other mode: OpenVPN; the screen asks consent itself, MainActivity hands it back.
        ShadowVpnService.setPrepareResult(android.content.Intent(CONSENT))
        detail = openGameDetail(main, "6001", "国服")
        waitFor { detail.text(R.id.tv_line) == "电信专线" }
        grantVpnConsent(main)
        waitFor { OpenVPNService.getStatus() == "CONNECTED" && detail.visible(R.id.btn_speed_stop) && sessions().contains(listOf("6001", "101", "3", "true")) }
        assertTrue(detail.text(R.id.tv_up).startsWith("↑"))
        detail.click(R.id.btn_speed_stop)
        waitFor { main.shown() !is GameDetailFragment && endReports("6001").isNotEmpty() }
        assertEquals("DISCONNECTED", OpenVPNService.getStatus())
    }

    @Test
    fun consoleListSearchPickerThenConsoleDetail() {
        val main = start()
        // The phone is on Wi-Fi, as the console detail requires for the Wi-Fi mode.
        val cm = main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
            android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED))
        ShadowVpnService.setPrepareResult(null)
        val list = main.find<com.lanleza.saibo.ui.main.backswitch.SwitchListFragment>()
        main.find<com.lanleza.saibo.ui.main.tab.HomeTabFragment>().requireView()
            .findViewById<androidx.viewpager.widget.ViewPager>(R.id.vpArticleFragment).currentItem = 1
        val games = list.requireView().findViewById<RecyclerView>(R.id.rvGameList)
        waitFor { (games.adapter?.itemCount ?: 0) == 2 }

        // Search by keyword shows the matching console zones; clearing brings the list back.
        val search = list.requireView().findViewById<android.widget.EditText>(R.id.etSearch)
        search.setText("狂飙")
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        val found = list.requireView().findViewById<RecyclerView>(R.id.rvSearchList)
        waitFor { (found.adapter?.itemCount ?: 0) == 2 && list.visible(R.id.rvSearchList) }
        list.click(R.id.ivClear)
        assertTrue(list.visible(R.id.rvGameList) && !list.visible(R.id.rvSearchList))

        // Server and Wi-Fi picker on the first console game, then speed.
        games.row(0).findViewById<View>(R.id.ll_server).tap()
        val picker = latestDialog()
        picker.findViewById<RecyclerView>(R.id.recyleview).row(1).tap()
        picker.findViewById<View>(R.id.ll_wifi).tap()
        picker.findViewById<View>(R.id.btn_speed).tap()
        waitFor { main.shown() is com.lanleza.saibo.ui.main.backswitch.SwitchDetailFragment && main.shown().view != null }
        val detail = main.shown()
        assertEquals("超级冒险岛(Switch 港服)", detail.text(R.id.tv_title))

        // It starts by itself on the console config; the phone is the proxy at port 10811.
        runStartedService(VPNService::class.java)
        waitFor { detail.text(R.id.tv_port) == "10811" && sessions().contains(listOf("20002", "401", "7", "true")) }
        assertTrue(CacheUtil.singboxConfig.contains("10811"))
        assertEquals(setOf("com.miui.securitycenter3423423"), Settings.perAppProxyList)
        waitFor(5000) { detail.text(R.id.tv_speedtime) != "0" }
        detail.click(R.id.btn_speed_stop)
        waitFor { BoxService.status == Status.Stopped && endReports("20002").isNotEmpty() }
        assertEquals("7", endReports("20002")[0].get("mode").asString)
        assertTrue(detail.visible(R.id.btn_speed_start))
        // Started again, then left: the session ends on the server too.
        detail.click(R.id.btn_speed_start)
        runStartedService(VPNService::class.java)
        waitFor { sessions().contains(listOf("20002", "401", "7", "true")) }
        main.navController().navigateUp()
        waitFor { sessions().contains(listOf("20002", "401", "7", "false")) }

        // Left (back, confirmed) while the start waits for consent: no start is left in progress.
        ShadowVpnService.setPrepareResult(android.content.Intent(CONSENT))
        main.navController().navigate(R.id.action_main_fragment_to_switchdetail_fragment, Bundle().apply {
            putString("game_zone_id", "20001")
            putString("server_id", "1")
            putString("server_name", "Switch 日服")
            putString("game_name", "超级冒险岛")
        })
        waitFor { shadowOf(main).peekNextStartedActivityForResult()?.intent?.action == CONSENT }
        main.onBackPressed()
        latestDialog().findViewById<View>(R.id.tvConfirm).tap()
        waitFor { main.shown() !is com.lanleza.saibo.ui.main.backswitch.SwitchDetailFragment }
        assertFalse(com.lanleza.saibo.ui.main.backswitch.SwitchDetailFragment.goSpeeding)
        ShadowVpnService.setPrepareResult(null)

        // A zone whose lines are all closed: the detail says that no line is available.
        onOwnServer { own ->
            login()
            own.closeLine("401")
            own.closeLine("402")
            main.navController().navigate(R.id.action_main_fragment_to_switchdetail_fragment, Bundle().apply {
                putString("game_zone_id", "20001")
                putString("server_id", "1")
                putString("server_name", "Switch 日服")
                putString("game_name", "超级冒险岛")
            })
            waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == main.getString(R.string.text_noline) }
        }
    }

    @Test
    fun backToMainlandWithItsLinePicker() {
        // Not overseas (the config's default): the page is for overseas users only.
        val home = start()
        home.find<com.lanleza.saibo.ui.main.tab.HomeTabFragment>().requireView()
            .findViewById<androidx.viewpager.widget.ViewPager>(R.id.vpArticleFragment).currentItem = 2
        waitFor { org.robolectric.shadows.ShadowToast.showedToast(home.getString(R.string.text_onlyoversea)) }
        TestServer.server.setConfig("ip_is_overseas", "1")
        try { overseas() } finally { TestServer.server.setConfig("ip_is_overseas", "0") }
    }

    /** The rest of the job, for a member whose IP is overseas. */
    private fun overseas() {
        val main = start()
        ShadowVpnService.setPrepareResult(null)
        // The home screen has been left once (game tab and back): the page is made again.
        main.navController().navigate(R.id.action_main_fragment_to_gametab_fragment)
        waitFor { main.shown() is com.lanleza.saibo.ui.main.tab2.GameTabFragment }
        main.navController().navigateUp()
        waitFor { main.shown() is com.lanleza.saibo.ui.MainFragment && main.shown().view != null }
        val page = main.find<com.lanleza.saibo.ui.main.backswitch.BackMainlandFragment>()
        // Out of reach at first: the network error stays up, and its reload loads the lines.
        com.lanleza.saibo.constants.ApiConstants.BASE_URL = "http://127.0.0.1:9"
        main.find<com.lanleza.saibo.ui.main.tab.HomeTabFragment>().requireView()
            .findViewById<androidx.viewpager.widget.ViewPager>(R.id.vpArticleFragment).currentItem = 2
        val tip = page.requireView().findViewById<View>(R.id.loadingTip)
        waitFor { tip.visibility == View.VISIBLE && tip.findViewById<View>(R.id.llInternetError).visibility == View.VISIBLE }
        com.lanleza.saibo.constants.ApiConstants.BASE_URL = TestServer.server.baseUrl()
        tip.findViewById<View>(R.id.llInternetError).tap()
        waitFor { page.text(R.id.tv_line) == "回国专线-上海" && tip.visibility == View.GONE }
        assertEquals("游戏加速", page.text(R.id.tv_title))
        page.click(R.id.btn_speed_start)
        runStartedService(SSVpnService::class.java)
        waitFor { page.visible(R.id.btn_speed_stop) && sessions().contains(listOf("90001", "501", "1", "true")) }
        assertEquals("", SS_SDK.packagename)
        assertEquals("default_in", SS_SDK.getInstance().currentProfile().route)
        addTraffic(4 shl 20)
        waitFor { page.text(R.id.tv_down).contains("MB") }

        // The picker's second tab loads the media lines; speed on one restarts there.
        page.click(R.id.ll_showline)
        val dialog = latestDialog()
        dialog.findViewById<View>(R.id.ll_music).tap()
        val music = dialog.findViewById<RecyclerView>(R.id.rv_music)
        waitFor { (music.adapter?.itemCount ?: 0) == 2 }
        music.row(1).tap()
        dialog.findViewById<View>(R.id.btn_speed).tap()
        runStartedService(SSVpnService::class.java)
        waitFor { sessions().contains(listOf("91001", "502", "1", "true")) && page.text(R.id.tv_title) == "影音加速" }
        // The end report names the zone started; the media tunnel has its own speed limit.
        assertEquals("501", endReports("90001").single().get("line_id").asString)
        assertEquals("10240", SS_SDK.limit_speed)
        page.click(R.id.btn_speed_stop)
        waitFor { SS_SDK.getInstance().vpNstate == 4 && page.visible(R.id.btn_speed_start) }
    }

    @Test
    fun serverPickersLeadToGameDetail() {
        install("com.demo.starsea", "星海远征")
        install("com.demo.starsea.global", "星海远征")
        // The app keeps its scan of installed apps in a static cache; an earlier test's scan would hide these.
        com.lanleza.saibo.utils.PackageInfoUtil.queryFilterApp(false, "")
        val main = start()
        ShadowVpnService.setPrepareResult(null)

        // Home page row (my installed games): ServerConfigLocalDialog.
        val home = main.find<com.lanleza.saibo.ui.main.home1.HomeFragment1>()
        val mine = home.requireView().findViewById<RecyclerView>(R.id.rvHomeList)
        mine.rowOf("星海").findViewById<View>(R.id.ll_server).tap()
        var picker = latestDialog()
        picker.findViewById<RecyclerView>(R.id.recyleview).row(1).tap()
        picker.findViewById<View>(R.id.btn_speed).tap()
        waitFor { main.shown() is GameDetailFragment && main.shown().view != null }
        var detail = main.shown() as GameDetailFragment
        waitFor { detail.text(R.id.tv_title) == "星海远征[亚服]" }
        main.navController().navigateUp()
        waitFor { main.shown() !is GameDetailFragment }

        // Game tab row: ServerConfigNormalDialog.
        main.navController().navigate(R.id.action_main_fragment_to_gametab_fragment)
        waitFor { main.shown() is com.lanleza.saibo.ui.main.tab2.GameTabFragment && main.shown().view != null }
        val hot = all(main.shown().childFragmentManager).filterIsInstance<com.lanleza.saibo.ui.main.tab2.GameListFragment>()
            .map { it.requireView().findViewById<RecyclerView>(R.id.rvGameList) }
            .first { it.adapter is com.lanleza.saibo.ui.main.tab2.MulGameListAdapter }
        hot.rowOf("星海").findViewById<View>(R.id.ll_server).tap()
        picker = latestDialog()
        picker.findViewById<RecyclerView>(R.id.recyleview).row(0).tap()
        assertTrue(picker.findViewById<View>(R.id.btn_speed).isEnabled)
        picker.findViewById<View>(R.id.btn_speed).tap()
        waitFor { main.shown() is GameDetailFragment && main.shown().view != null }
        detail = main.shown() as GameDetailFragment
        waitFor { detail.text(R.id.tv_title) == "星海远征[国服]" }
    }

    @Test
    fun consentRefusedThenMemberWithoutTimeStoppedExceptOnTheFreeGame() {
        val main = start("13700137000")
        // Consent refused: the screen says so and its OK leaves.
        var detail = openGameDetail(main, "1002", "亚服")
        var asked: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor {
            asked = shadowOf(main).nextStartedActivityForResult?.takeIf { it.intent.action == CONSENT } ?: asked
            asked != null
        }
        shadowOf(main).receiveResult(asked!!.intent, Activity.RESULT_CANCELED, null)
        val alert = latestDialog()
        assertEquals(main.getString(R.string.service_error_missing_permission),
            alert.findViewById<TextView>(R.id.common_dialog_message_tv).text.toString())
        // A one-button PopupDialog puts its label on the cancel view.
        alert.findViewById<View>(R.id.common_dialog_cancel_tv).tap()
        waitFor { main.shown() !is GameDetailFragment }
        assertEquals(Status.Stopped, BoxService.status)

        // Consent given, but the server refuses the start of a member without time.
        ShadowVpnService.setPrepareResult(null)
        detail = openGameDetail(main, "1002", "亚服")
        runStartedService(VPNService::class.java)
        // The server refuses the start: the tunnel closes and the lines are cleared.
        waitFor { BoxService.status == Status.Stopped && detail.text(R.id.tv_line) == main.getString(R.string.text_no_line) }
        assertTrue(detail.visible(R.id.btn_speed_start))
        main.navController().navigateUp()
        waitFor { main.shown() !is GameDetailFragment }

        // The free game is allowed.
        detail = openGameDetail(main, "7001", "国服")
        runStartedService(SSVpnService::class.java)
        waitFor { SS_SDK.getInstance().vpNstate == 2 && detail.visible(R.id.btn_speed_stop) && sessions().any { it[0] == "7001" && it[3] == "true" } }
    }

    @Test
    fun registerPageFromDetailAndGameSignatureReport() {
        // An installed game whose server asks for its signature MD5 (国服 of 王城争霸).
        install("com.demo.kingdomclash", "王城争霸", android.content.pm.Signature("30820122300d"))
        com.lanleza.saibo.utils.PackageInfoUtil.queryFilterApp(false, "")
        // The phone has a default browser (web-login games add it to the accelerated apps).
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
            android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("http://www.baidu.com")),
            android.content.pm.ResolveInfo().apply {
                activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.android.browser"; name = "Browser" }
            })
        val main = start()
        ShadowVpnService.setPrepareResult(null)
        var detail = openGameDetail(main, "2001", "国服")
        runStartedService(SSVpnService::class.java)
        waitFor {
            TestServer.server.reports().drop(reportsBefore).any { it.get("kind").asString == "gameSignMd5Log" && it.get("game_zone_id").asString == "2001" }
        }
        val sign = TestServer.server.reports().drop(reportsBefore).first { it.get("kind").asString == "gameSignMd5Log" }
        assertEquals(java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(android.content.pm.Signature("30820122300d").toByteArray())).toString(16).padStart(32, '0'),
            sign.get("game_sign").asString)
        detail.click(R.id.btn_speed_stop)
        waitFor { main.shown() !is GameDetailFragment && endReports("2001").isNotEmpty() }

        // A game registered on a web page: the cover opens that page, back returns to the detail.
        detail = openGameDetail(main, "13002", "客户端")
        runStartedService(SSVpnService::class.java)
        waitFor { SS_SDK.getInstance().vpNstate == 2 && detail.visible(R.id.img_open_cover) }
        assertEquals("com.lanleza.saibo|com.android.browser", SS_SDK.packagename)
        detail.click(R.id.img_open_cover)
        waitFor { main.shown() is com.lanleza.saibo.ui.web.WebFragment }
        main.navController().navigateUp()
        waitFor { main.shown() is GameDetailFragment && main.shown().view != null }
        assertTrue(main.shown() === detail)
        waitFor { detail.text(R.id.tv_title) == "云端城市[客户端]" && detail.text(R.id.tv_line) == "电信专线" }
        // the page over the detail left the tunnel up
        assertEquals(2, SS_SDK.getInstance().vpNstate)
        assertTrue(sessions().contains(listOf("13002", "101", "1", "true")))
    }

    @Test
    fun consoleDetailNeedsWifiOrHotspot() {
        val main = start()
        ShadowVpnService.setPrepareResult(null)
        fun openConsoleDetail() {
            main.navController().navigate(R.id.action_main_fragment_to_switchdetail_fragment, Bundle().apply {
                putString("game_zone_id", "20001")
                putString("server_id", "1")
                putString("server_name", "Switch 日服")
                putString("game_name", "超级冒险岛")
            })
            waitFor { main.shown() is com.lanleza.saibo.ui.main.backswitch.SwitchDetailFragment && main.shown().view != null }
        }
        fun prompt(text: Int): android.app.Dialog {
            waitFor {
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
                    ?.findViewById<TextView>(R.id.common_dialog_message_tv)?.text?.toString() == main.getString(text)
            }
            return latestDialog()
        }

        // Wi-Fi mode (the default) while the phone is not on Wi-Fi: prompt, its OK leaves, nothing starts.
        openConsoleDetail()
        prompt(R.string.text_openwifi).findViewById<View>(R.id.common_dialog_cancel_tv).tap()
        waitFor { main.shown() !is com.lanleza.saibo.ui.main.backswitch.SwitchDetailFragment }

        // Hotspot mode chosen in the picker while the hotspot is off: the hotspot prompt.
        CacheUtil.mmkv.encode("SWITCH超级冒险岛", false)
        openConsoleDetail()
        assertEquals(main.getString(R.string.text_hotdot_speed), main.shown().text(R.id.btn_speed_type))
        prompt(R.string.text_openhotdot).findViewById<View>(R.id.common_dialog_cancel_tv).tap()
        waitFor { main.shown() !is com.lanleza.saibo.ui.main.backswitch.SwitchDetailFragment }
        assertEquals(Status.Stopped, BoxService.status)
        assertTrue(sessions().none { it[0] == "20001" && it[3] == "true" })
    }
}
