/*
 * Drives the app's shell end to end under Robolectric: splash consent and config, the main
 * screen's bottom navigation and pagers, the home list, the heartbeat service, the update dialog,
 * the pop-up ad, language switching, crash-log upload and area retesting. The private helpers open
 * MainActivity against the test server and find the fragment the nav host shows. They tap views
 * with the spacing the app's click filter needs, lay out RecyclerViews so their rows exist, and
 * read the Base64 JSON list stored under "pingInfo". A ShellEventLog registered on the default
 * EventBus records what the app posts, and each test that registers one unregisters it in a
 * finally block. Several tests change shared statics (BASE_URL, saibo.host, HeartBeatService.time,
 * CacheUtil fields, the locale) and set them back in finally blocks.
 */
package com.lanleza.saibo

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.lanleza.saibo.bean.Line
import com.lanleza.saibo.constants.ApiConstants
import com.lanleza.saibo.event.HeartEvent1
import com.lanleza.saibo.event.LineDataCleanEvent
import com.lanleza.saibo.event.LogoutEvent
import com.lanleza.saibo.service.HeartBeatService
import com.lanleza.saibo.ui.MainFragment
import com.lanleza.saibo.ui.addgame.GameAddFragment
import com.lanleza.saibo.ui.hidegame.GameHideFragment
import com.lanleza.saibo.ui.main.tab2.GameTabFragment
import com.lanleza.saibo.ui.login.LoginRepo
import com.lanleza.saibo.ui.main.backswitch.SwitchDetailFragment
import com.lanleza.saibo.ui.main.home1.HomeFragment1
import com.lanleza.saibo.ui.main.mine.MineFragment
import com.lanleza.saibo.ui.search.SearchFragment
import com.lanleza.saibo.ui.set.SetFragment
import com.lanleza.saibo.ui.web.WebActivity
import com.lanleza.saibo.ui.web.WebFragment
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.CatchExceptionHandler
import com.lanleza.saibo.utils.languagelib.MultiLanguageUtil
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.time.Duration
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/** What the app posts on its event bus while a test runs. */
internal class ShellEventLog {
    /**
     * Subscribers have no thread mode, so EventBus calls them on whichever thread posts;
     * copy-on-write lists let the test thread read while a background thread may be adding.
     */
    val strings = CopyOnWriteArrayList<String>()
    val cleans = CopyOnWriteArrayList<LineDataCleanEvent>()
    /**
     * Volatile so increments made on a posting thread are visible to the test thread; tests reset
     * it to 0 right before the window they count.
     */
    @Volatile var ticks = 0

    /**
     * EventBus dispatches by parameter type, so every plain String event lands here, e.g.
     * "getAppPermission" or "PackageRemoveChange".
     */
    @Subscribe
    fun onString(s: String) { strings.add(s) }

    @Subscribe
    fun onClean(e: LineDataCleanEvent) { cleans.add(e) }

    /**
     * One count per HeartEvent1; the heartbeat test expects 5 of them in 5000 ms of looper time
     * when the interval is 1000.
     */
    @Subscribe
    fun onTick(e: HeartEvent1) { ticks++ }
}

/**
 * A user's tap. The app drops taps closer than 400 ms to its last click (clickNoRepeat; the recharge
 * list also clicks its selected row whenever it is laid out), so the screen settles, then 420 ms pass.
 */
private fun tap(v: View) {
    // Running queued main-thread work first lets any layout-driven click happen before the wait,
    // so the gap is measured from it.
    shadowOf(Looper.getMainLooper()).idle()
    // A real sleep of 420 ms, 20 ms above the 400 ms threshold.
    Thread.sleep(420)
    v.performClick()
    // Idling after the click runs the navigation and fragment work the click posted, so callers
    // can check the result at once.
    shadowOf(Looper.getMainLooper()).idle()
}

private fun app(): Application = RuntimeEnvironment.getApplication()

/**
 * Logs in through the app's own repository; runBlocking is needed because login is a suspend call.
 * The default phone is used unless a test passes another.
 */
private fun login(phone: String = "13800138000") = runBlocking { LoginRepo().login(null, "123456", null, phone, "2") }

/**
 * Used only to read the current destination and back-stack arguments.
 */
private fun navOf(main: MainActivity): NavController =
    (main.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment).navController

/**
 * The child manager's primary navigation fragment is the destination the nav host shows now; the
 * !! fails the test if the host or the destination is missing.
 */
private fun shown(main: MainActivity): Fragment =
    main.supportFragmentManager.findFragmentById(R.id.host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

/** The main screen as the splash opens it (the host setting already chosen, as the splash does). */
private fun openMain(): MainActivity {
    // Only a BASE_URL still holding the default ".example" host is pointed at the test server; a
    // host a test set on purpose is kept. setup() then takes the activity through create, start
    // and resume.
    if (ApiConstants.BASE_URL.contains(".example")) ApiConstants.BASE_URL = TestServer.server.baseUrl()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

private fun <T : Fragment> page(main: MainActivity, type: Class<T>): T {
    // The main pager's pages are children of MainFragment, so this requires that MainFragment is
    // the shown destination.
    val mainFragment = shown(main) as MainFragment
    // first() throws if no child of that class is attached; the unchecked cast is guarded by
    // isInstance.
    return mainFragment.childFragmentManager.fragments.first { type.isInstance(it) } as T
}

private fun openMine(main: MainActivity): MineFragment {
    tap(main.findViewById(R.id.menu_mine))
    // The tab's fragment can be attached before it resumes, so callers get it only once it is
    // resumed.
    return page(main, MineFragment::class.java).also { mine -> waitFor { mine.isResumed } }
}

/** Lets [ms] of the main looper's time pass while the heartbeat's pings run on their threads. */
private fun beats(ms: Long) = repeat((ms / 20).toInt()) {
    // Each step advances the looper 20 ms and sleeps 10 ms of real time so ping threads can finish
    // and post back; beats(1000) is 50 steps, 1000 ms of looper time and about 500 ms real.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    Thread.sleep(10)
}

/** A URL on this machine where nothing listens. */
private fun deadUrl(): String = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" }

private fun pingInfoIds(): List<String> {
    // A missing or empty value gives an empty list rather than a decode error.
    val text = CacheUtil.mmkv.decodeString("pingInfo", "")
    if (text.isNullOrEmpty()) return emptyList()
    // The stored text is a Base64 (NO_WRAP) encoding of a JSON array.
    val list = Gson().fromJson(String(Base64.decode(text, Base64.NO_WRAP)), JsonArray::class.java)
    // Takes each object's "id", or the whole object's text when it has none, and sorts the result
    // so the order in which pings finish does not matter.
    return list.map { it.asJsonObject.get("id")?.asString ?: it.asJsonObject.toString() }.sorted()
}

private fun rows(rv: RecyclerView, min: Int = 1): List<View> {
    // Waits until the adapter exists and has at least min items.
    waitFor { rv.adapter != null && rv.adapter!!.itemCount >= min }
    // The list is measured and laid out by hand in a 1080 by 20000 px box, so every row that fits
    // in that height becomes a child view.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 20000)
    // Only children attached after this layout are returned, one per row laid out.
    return (0 until rv.childCount).map { rv.getChildAt(it) }
}

@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {

    @Test
    fun splashConsentLinksAgreeThenConfigAreasAndMain() {
        val server = TestServer.server
        val log = ShellEventLog().also { EventBus.getDefault().register(it) }
        try {
            // Counts install reports already on the server, so the check after agreeing expects
            // exactly one more whatever earlier tests sent.
            val installs = server.reports().count { it.get("kind").asString == "install" }
            val ctl = Robolectric.buildActivity(SplashActivity::class.java).setup()
            val splash = ctl.get()
            // app_first reads true by default, so a first start shows the consent dialog.
            val consent = ShadowDialog.getLatestDialog()
            assertTrue(consent.isShowing)
            // the three agreement links open the web page and leave the dialog up
            val titles = listOf(R.id.rl_yhxy, R.id.rl_yszc, R.id.rl_sdk).map { id ->
                consent.findViewById<View>(id).performClick()
                // nextStartedActivity takes the next started Intent off the queue, so the three
                // intents come back in link order.
                shadowOf(splash).nextStartedActivity
            }
            assertTrue(titles.all { it.component?.className == WebActivity::class.java.name })
            assertEquals(listOf("赛博用户协议", "赛博隐私协议", "赛博SDK协议"), titles.map { it.getStringExtra("title") })
            // Opens WebActivity with the privacy link's intent to check it uses the "title" and
            // "loadUrl" extras.
            val web = Robolectric.buildActivity(WebActivity::class.java, titles[1]).setup().get()
            assertEquals("赛博隐私协议", web.findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals(titles[1].getStringExtra("loadUrl"), shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            assertTrue(consent.isShowing)

            consent.findViewById<View>(R.id.tv_agree).performClick()
            // Waits up to 30000 ms for the Intent that starts MainActivity after agreeing.
            val main = nextStarted(splash, 30000)
            assertEquals(MainActivity::class.java.name, main.component?.className)
            waitFor(3000) { splash.isFinishing }
            // Agreeing stores app_first as false, so a later start skips the dialog.
            assertFalse(CacheUtil.mmkv.decodeBool("app_first", true))
            assertEquals(installs + 1, server.reports().count { it.get("kind").asString == "install" })
            assertNotNull(CacheUtil.getAppConfig())
            // the ping probe stores the domestic areas (config ip_is_overseas "0")
            waitFor { pingInfoIds().isNotEmpty() }
            assertEquals(listOf("1", "2", "3"), pingInfoIds())

            // the package receiver outlives the splash
            ctl.pause().stop().destroy()
            app().sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.demo.starsea")))
            waitFor(3000) { log.strings.contains("PackageRemoveChange") }
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving the subscriber on the
            // shared default bus for later tests.
            EventBus.getDefault().unregister(log)
        }
    }

    @Test
    fun splashDisagreeClosesAndUnreachableHostShowsTheError() {
        // The server is only referenced here, so it exists before the splash starts.
        TestServer.server
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val consent = ShadowDialog.getLatestDialog()
        consent.findViewById<View>(R.id.tv_cancal).performClick()
        assertTrue(first.isFinishing)
        // Declining finishes the splash and leaves app_first true.
        assertTrue(CacheUtil.mmkv.decodeBool("app_first", true))

        // a later start (consent given) skips the dialog; no host answers, so the config request fails
        CacheUtil.mmkv.encode("app_first", false)
        val host = System.getProperty("saibo.host")
        // The old host is saved, then replaced by a port where connections are refused.
        System.setProperty("saibo.host", deadUrl())
        try {
            ShadowToast.reset()
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // The latest dialog is still the consent dialog from before, so this start showed no
            // new dialog.
            assertTrue(ShadowDialog.getLatestDialog() === consent)
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(splash.getString(R.string.text_check_net), ShadowToast.getTextOfLatestToast())
            // The network error is shown as a toast and the splash stays open.
            assertFalse(splash.isFinishing)
        } finally {
            System.setProperty("saibo.host", host)
            // BASE_URL is reset as well as the property, so later tests do not keep the dead host.
            ApiConstants.BASE_URL = host
        }
    }

    @Test
    fun mainShellNavigationPagerSearchAndBack() {
        val log = ShellEventLog().also { EventBus.getDefault().register(it) }
        // The log is registered only while the main screen is created and resumed, so it captures
        // what is posted during startup.
        val main = try { openMain() } finally { EventBus.getDefault().unregister(log) }
        // the installed-apps permission (not restricted here) is granted on resume
        assertTrue(log.strings.contains("getAppPermission"))
        val pager = main.findViewById<ViewPager>(R.id.vpHome)
        val nav = main.findViewById<BottomNavigationView>(R.id.btnNav)
        tap(main.findViewById(R.id.menu_mine))
        // The bottom items map to pager pages: mine to 2, recharge to 1; moving the pager back to
        // 0 must check the speed item, so the link works both ways.
        assertEquals(2, pager.currentItem)
        tap(main.findViewById(R.id.menu_recharge))
        assertEquals(1, pager.currentItem)
        pager.currentItem = 0
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(nav.menu.findItem(R.id.menu_speed).isChecked)

        // the home tab pager: my games first, then the console list (and back-to-mainland when the channel has it)
        val tabs = main.findViewById<ViewPager>(R.id.vpArticleFragment)
        waitFor { tabs.adapter != null }
        // With supportBackMainland the home tab pager has 3 pages, otherwise 2.
        assertEquals(if (CacheUtil.supportBackMainland) 3 else 2, tabs.adapter!!.count)
        assertTrue(page(main, com.lanleza.saibo.ui.main.tab.HomeTabFragment::class.java).childFragmentManager.fragments.any { it is HomeFragment1 })
        tabs.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, tabs.currentItem)
        tabs.currentItem = 0

        val search = main.findViewById<View>(R.id.clSearch)
        tap(search)
        // On timeout this rethrows with the nav destination, the shown fragment and the search
        // view's click state, to show why navigation did not happen.
        runCatching { waitFor(3000) { shown(main) is SearchFragment } }.onFailure {
            throw AssertionError("dest=${navOf(main).currentDestination} shown=${shown(main)} attached=${search.isAttachedToWindow} clickable=${search.hasOnClickListeners()}")
        }
        // The first back pops SearchFragment; the second, on MainFragment, must not finish the
        // activity.
        main.onBackPressed()
        waitFor(3000) { shown(main) is MainFragment }
        // back on the main page keeps the app running in the background
        main.onBackPressed()
        assertFalse(main.isFinishing)
    }

    @Test
    fun homePageMyGamesBannerHideAndHiddenPage() {
        // The package is installed in the shadow package manager before login and opening main;
        // the home list then holds exactly one row.
        shadowOf(app().packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = "com.demo.starsea"
            versionCode = 105
            applicationInfo = android.content.pm.ApplicationInfo().apply {
                packageName = "com.demo.starsea"
                nonLocalizedLabel = "星海远征"
            }
        })
        login()
        val main = openMain()
        val home = page(main, com.lanleza.saibo.ui.main.tab.HomeTabFragment::class.java)
        waitFor { home.childFragmentManager.fragments.any { it is HomeFragment1 && it.isResumed } }
        val home1 = home.childFragmentManager.fragments.first { it is HomeFragment1 } as HomeFragment1
        val rv = home1.requireView().findViewById<RecyclerView>(R.id.rvHomeList)
        val row = rows(rv).single()
        assertEquals("星海", row.findViewById<TextView>(R.id.tvTitle).text.toString())

        // the banner opens its page inside the app
        tap(home1.requireView().findViewById(R.id.banner))
        waitFor { shown(main) is WebFragment }
        val web = shown(main)
        assertEquals("新版本上线", web.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        // The banner's page URL is the test server's base URL plus "/web/news".
        assertEquals(TestServer.server.baseUrl() + "/web/news", shadowOf(web.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        main.onBackPressed()
        waitFor { shown(main) is MainFragment }

        // a row's link chip (type "1") opens inside the app too
        val chip = rows(rv).single().findViewById<TextView>(R.id.tv_1)
        assertEquals("加速教程", chip.text.toString())
        tap(chip)
        waitFor { shown(main) is WebFragment }
        assertEquals(TestServer.server.baseUrl() + "/web/guide", shadowOf(shown(main).requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        main.onBackPressed()
        waitFor { shown(main) is MainFragment }

        // the add-game and hot-games entries
        tap(home1.requireView().findViewById(R.id.iv_add))
        waitFor { shown(main) is GameAddFragment }
        main.onBackPressed()
        waitFor { shown(main) is MainFragment }
        tap(home1.requireView().findViewById(R.id.ll_hotgame))
        waitFor { shown(main) is GameTabFragment }
        // The hot-games entry opens GameTabFragment with fragment_index 0 in its back-stack
        // arguments.
        assertEquals(0, navOf(main).currentBackStackEntry!!.arguments!!.getInt("fragment_index"))
        main.onBackPressed()
        waitFor { shown(main) is MainFragment }

        // long-press hides the game; the hidden-games page lists it
        val row2 = rows(rv).single()
        row2.performLongClick()
        // Confirming the common dialog hides the game; idling runs the posted work before waiting
        // for the list to empty.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.common_dialog_confirm_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { rv.adapter!!.itemCount == 0 }
        tap(home1.requireView().findViewById(R.id.iv_hide))
        waitFor { shown(main) is GameHideFragment }
        val hidden = shown(main).requireView().findViewById<RecyclerView>(R.id.rvLocalGameList)
        assertTrue(rows(hidden).any { it.findViewById<TextView>(R.id.tv_name).text.contains("星海") })
    }

    @Test
    fun heartbeatTicksPingsTheLineAndFollowsServerCodes() = onOwnServer { server ->
        login()
        val log = ShellEventLog().also { EventBus.getDefault().register(it) }
        // A 1000 ms interval makes 5000 ms of looper time give 5 ticks; it is set back to 5000 in
        // finally.
        HeartBeatService.time = 1000
        // the main screen starts the service; a recreated screen stops it and starts it again
        val first = Robolectric.buildService(HeartBeatService::class.java).create().startCommand(0, 1)
        first.destroy()
        val second = Robolectric.buildService(HeartBeatService::class.java).create().startCommand(0, 2)
        try {
            // Ticks from startup are cleared so only the 5000 ms window counts.
            log.ticks = 0
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000))
            assertEquals(5, log.ticks)

            // while a line is up every tick reports it; the server closes the line
            CacheUtil.game_zone_id = "1001"
            CacheUtil.lineData = Gson().fromJson(
                """{"line_id":"101","dedicated_id":"21","port":10801,"entrance_id":"11","export_id":"31","username":"u"}""",
                Line::class.java
            )
            // A line in CacheUtil together with isSpeeding makes each tick report that line.
            SwitchDetailFragment.isSpeeding = true
            server.closeLine("101")
            waitFor { log.cleans.isNotEmpty() }
            // After closeLine("101") the first clean event carries 100118.
            assertEquals(100118, log.cleans[0].errorCode)

            // a token the server no longer knows logs the user out
            CacheUtil.mmkv.encode("usertoken", "gone")
            // With a token the server does not know, the user ends up logged out and a clean event
            // with 100139 is posted.
            waitFor { !CacheUtil.isLogin() }
            assertTrue(log.cleans.any { it.errorCode == 100139 })

            // a ping on its way when the service stops starts no more beats
            login()
            // This socket listens but never accepts, so a connection opens yet no HTTP reply ever
            // comes and the ping stays waiting.
            val silent = ServerSocket(0)
            ApiConstants.BASE_URL = "http://127.0.0.1:${silent.localPort}"
            // 1000 ms of looper time starts a ping that hangs; the service is then destroyed, the
            // URL restored and the socket closed so the ping ends, and 3000 ms more must bring 0
            // ticks.
            beats(1000)
            second.destroy()
            ApiConstants.BASE_URL = server.baseUrl()
            silent.close()
            log.ticks = 0
            beats(3000)
            assertEquals(0, log.ticks)
        } finally {
            SwitchDetailFragment.isSpeeding = false
            CacheUtil.game_zone_id = ""
            CacheUtil.lineData = null
            // Destroyed again here so a failure earlier does not leave the service beating into
            // later tests.
            second.destroy()
            HeartBeatService.time = 5000
            EventBus.getDefault().unregister(log)
            // The sticky LogoutEvent is removed so later subscribers are not handed this logout.
            EventBus.getDefault().removeStickyEvent(LogoutEvent::class.java)
        }
    }

    @Test
    fun updateDialogShowsTheVersionDownloadsAndInstalls() = onOwnServer { server ->
        server.publishVersion("121", "1.2.1", "1", "<p>修复问题</p><p>提速</p>")
        val main = openMain()
        waitFor { main.updateVersion?.updateDialog?.isShowing == true }
        val dialog = main.updateVersion!!.updateDialog!!
        assertEquals("V1.2.1", dialog.findViewById<TextView>(R.id.new_version_value).text.toString())
        assertEquals("修复问题\n提速", dialog.findViewById<TextView>(R.id.update_content).text.toString())
        // forced: no cancel, not cancelable
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.cancel).visibility)
        assertFalse(shadowOf(dialog).isCancelable)

        dialog.findViewById<View>(R.id.sure).performClick()
        // After the download an ACTION_VIEW intent with the APK MIME type is started and the
        // progress text reads "100%".
        val install = nextStarted(main)
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("100%", dialog.findViewById<TextView>(R.id.update_download_number).text.toString())
    }

    @Test
    fun popAdShowsOpensItsPageAndCloseIgnoresIt() = onOwnServer { _ ->
        login()
        val main = openMain()
        // Waits until the latest dialog is an ActiveDialog and is showing.
        waitFor { ShadowDialog.getLatestDialog() is com.lanleza.saibo.view.ActiveDialog && ShadowDialog.getLatestDialog().isShowing }
        val ad = ShadowDialog.getLatestDialog()
        ad.findViewById<View>(R.id.iv_img).performClick()
        // Tapping the ad's image starts WebActivity titled "限时活动", and the dialog then closes.
        val page = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component?.className)
        assertEquals("限时活动", page.getStringExtra("title"))
        waitFor(3000) { !ad.isShowing }

        // the floating logo re-opens it; close tells the server to ignore it
        val logo = main.findViewById<View>(R.id.iv_img)
        assertEquals(View.VISIBLE, logo.visibility)
        logo.performClick()
        assertTrue(ad.isShowing)
        ad.findViewById<View>(R.id.iv_delect).performClick()
        // After closing, the pop-ad list fetched from the server again holds only the ad with id
        // "2".
        waitFor { runBlocking { MainRepo().getPopAd() }!!.map { it.id } == listOf("2") }
    }

    @Test
    fun languageSwitchRecreatesInEnglishAndPersists() {
        // The default locale is saved so finally can restore it and set the app back to language
        // 0, keeping later tests in Chinese.
        val locale = Locale.getDefault()
        try {
            val main = openMain()
            assertEquals("手游加速", main.getString(R.string.text_mobilegame))
            val mine = openMine(main)
            tap(mine.requireView().findViewById(R.id.clSetting))
            waitFor { shown(main) is SetFragment }
            tap(shown(main).requireView().findViewById(R.id.clLanguage))
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm))
            // Confirming recreates the main screen, so CacheUtil.mainActivity becomes a new
            // instance.
            waitFor { CacheUtil.mainActivity !== main }
            assertEquals("Mobile games", CacheUtil.mainActivity!!.getString(R.string.text_mobilegame))
            assertEquals(1, CacheUtil.currentLanguage)
            // a later start keeps English
            val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            assertEquals("Mobile games", again.getString(R.string.text_mobilegame))
        } finally {
            MultiLanguageUtil.getInstance().updateLanguage(app(), 0)
            CacheUtil.currentLanguage = 0
            Locale.setDefault(locale)
        }
    }

    @Test
    fun caughtExceptionIsLoggedAndUploadedFromSettings() {
        // The exception is handled before the main screen opens, so a crash log exists to upload.
        CatchExceptionHandler.getInstance().handleCatchException(IllegalStateException("boom"))
        val main = openMain()
        val mine = openMine(main)
        tap(mine.requireView().findViewById(R.id.clSetting))
        waitFor { shown(main) is SetFragment }
        val set = shown(main).requireView()
        assertEquals(View.GONE, set.findViewById<View>(R.id.cllog).visibility)
        // A long press on the language row reveals the hidden log row, GONE to VISIBLE.
        set.findViewById<View>(R.id.clLanguage).performLongClick()
        assertEquals(View.VISIBLE, set.findViewById<View>(R.id.cllog).visibility)
        ShadowToast.reset()
        tap(set.findViewById(R.id.tv_error))
        // The upload counts only if its name starts with "catch-" and its bytes contain the
        // exception message "boom".
        waitFor { TestServer.server.uploads().any { it.saveName.startsWith("catch-") && String(it.data).contains("boom") } }
        waitFor { ShadowToast.getTextOfLatestToast() == "成功" }
    }

    @Test
    fun areaRetestFromMineSavesPingsAndAlwaysClosesItsDialog() {
        val main = openMain()
        // Stores a config fetched directly through SplashRepo, so the retest has areas whatever
        // the splash left behind.
        CacheUtil.mmkv.encode("appConfig", runBlocking { SplashRepo().getConfig() })
        val mine = openMine(main)
        val retest = mine.requireView().findViewById<View>(R.id.clRetsetnet)
        // Like tap, but the dialog must be showing right after the click and must then close.
        fun retestClosed() {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(420)
            retest.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            waitFor { !dialog.isShowing }
        }
        retestClosed()
        assertEquals(listOf("1", "2", "3"), pingInfoIds())
        // again: the same areas, no duplicates
        CacheUtil.mmkv.encode("pingInfo", "")
        retestClosed()
        assertEquals(listOf("1", "2", "3"), pingInfoIds())

        // no area for this config: the dialog still closes
        CacheUtil.mmkv.encode("appConfig", CacheUtil.getAppConfig()!!.apply { ip_is_overseas = "2" })
        retestClosed()
        // the server unreachable: no crash, the dialog closes
        ApiConstants.BASE_URL = deadUrl()
        try {
            retestClosed()
        } finally {
            ApiConstants.BASE_URL = TestServer.server.baseUrl()
        }
    }
}
