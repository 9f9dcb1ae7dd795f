/*
 * Drives the app's screens end to end under Robolectric against TestServer: the game tab's pages,
 * the download, pause, resume and install flow, search, adding and hiding local games, the
 * download centre, and installing an xapk. launch and mainScreen build MainActivity and record it
 * in opened. install adds shadow packages and records them in installed. The @After method
 * destroys those screens, deletes those packages and rescans, so each test starts from the same
 * device state. Waiting is done with waitFor on visible results, and tap spaces clicks and idles
 * the main looper so their posted work runs before the next step.
 */
package com.lanleza.saibo

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Process
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.donkingliang.labels.LabelsView
import com.lanleza.saibo.downapp.DownloadInfo
import com.lanleza.saibo.downapp.DownloadManager
import com.lanleza.saibo.downapp.DownloaderCallBack
import com.lanleza.saibo.ui.addgame.GameAddFragment
import com.lanleza.saibo.ui.downcenter.DownCenterFragment
import com.lanleza.saibo.ui.hidegame.GameHideFragment
import com.lanleza.saibo.ui.login.LoginRepo
import com.lanleza.saibo.ui.main.tab2.GameListFragment
import com.lanleza.saibo.ui.main.tab2.GameTabFragment
import com.lanleza.saibo.ui.search.SearchFragment
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.DownloadUtil
import com.lanleza.saibo.utils.PackageInfoUtil
import org.junit.After
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

private val app: Context get() = org.robolectric.RuntimeEnvironment.getApplication()

/**
 * Logs in through LoginRepo with a fixed phone number and code, blocking until the call returns;
 * no test checks its result.
 */
private fun login() = runBlocking { LoginRepo().login(null, "123456", null, "13800138000", "2") }

/** Main screens of the running test, closed after it so their pages stop taking events. */
private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<MainActivity>>()

/** As launchApp (splash, consent, main screen), keeping the main screen to close it after the test. */
private fun launch(): MainActivity {
    // Touches TestServer.server before any screen exists, so its setup is done before the first
    // request.
    TestServer.server
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    // Agrees to the consent dialog the splash shows; without it the splash would not start the
    // next screen.
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
    // Waits up to 30 s for the intent the splash starts, and builds MainActivity from that same
    // intent, so its extras reach the main screen.
    val intent = nextStarted(splash, 30000)
    return Robolectric.buildActivity(MainActivity::class.java, intent).also { opened.add(it) }.setup().get()
}

/** The main screen built as the splash starts it, for screens that need no splash step. */
private fun mainScreen(): MainActivity {
    TestServer.server
    // Points ApiConstants.BASE_URL at the test server before the main screen is built, so its
    // first requests already go there.
    com.lanleza.saibo.constants.ApiConstants.BASE_URL = TestServer.server.baseUrl()
    return Robolectric.buildActivity(MainActivity::class.java).also { opened.add(it) }.setup().get()
}

/**
 * The NavController of the host fragment, used to read and change the current destination.
 */
private fun navOf(main: MainActivity): NavController =
    (main.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment).navController

/**
 * The current destination fragment is the primary navigation fragment of the host's child manager;
 * it is null while no destination is set.
 */
private fun shown(main: MainActivity): Fragment? =
    main.supportFragmentManager.findFragmentById(R.id.host_fragment)!!.childFragmentManager.primaryNavigationFragment

/**
 * Waits until the shown destination is of type T and has a view, so callers can use requireView at
 * once.
 */
private inline fun <reified T : Fragment> reach(main: MainActivity): T {
    waitFor { shown(main) is T && shown(main)!!.view != null }
    return shown(main) as T
}

/** The rows the list shows now, once [ready] holds for them. */
private fun rows(rv: RecyclerView, ready: (List<View>) -> Boolean = { it.isNotEmpty() }): List<View> {
    // Holds the children from the last pass, the one for which ready returned true.
    var list = emptyList<View>()
    waitFor {
        // Each pass measures and lays out the list at a fixed 1080 × 40000 with no window, so the
        // adapter binds its items as children; the tall height lets every row of these short lists
        // be laid out at once.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 40000)
        list = (0 until rv.childCount).map { rv.getChildAt(it) }
        ready(list)
    }
    return list
}

private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
private fun View.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

/** The label ProgressDownLoad draws over its bar. */
private fun label(v: View): String =
    com.lanleza.saibo.view.ProgressDownLoad::class.java.getDeclaredField("text").let { it.isAccessible = true; it.get(v) as String }

/**
 * Waits until a row with this exact title (and description, if given) is laid out, then returns
 * the first such row; rows are rebound on every pass, so callers look them up again instead of
 * keeping a view.
 */
private fun row(rv: RecyclerView, title: String, des: String? = null) =
    rows(rv) { l -> l.any { it.text(R.id.tvTitle) == title && (des == null || it.text(R.id.tvDes) == des) } }
        .first { it.text(R.id.tvTitle) == title && (des == null || it.text(R.id.tvDes) == des) }

/** The game tab page that is shown. */
private fun page(tab: GameTabFragment): GameListFragment {
    // Several GameListFragment pages can sit in the tab's child manager at once; the one that is
    // resumed and has a view is the page taken as shown.
    waitFor { tab.childFragmentManager.fragments.any { it is GameListFragment && it.isResumed && it.view != null } }
    return tab.childFragmentManager.fragments.first { it is GameListFragment && it.isResumed } as GameListFragment
}

private fun install(pkg: String, label: String, version: Int) {
    // Each package gets the same fixed signature and a non-localised label, which is the name the
    // app lists it under.
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        versionCode = version
        @Suppress("DEPRECATION")
        signatures = arrayOf(Signature("0102030405"))
        applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
    })
    // Recorded here so the @After method deletes the package again.
    installed.add(pkg)
    // the app rescans its list of installed apps on a package change
    PackageInfoUtil.queryFilterApp(false, "")
}

/**
 * Packages installed by the running test; cleared with them after it.
 */
private val installed = mutableSetOf<String>()

private fun allowDownloadAndInstall() {
    // Gives the app an external directory under its cache, lets it manage external storage and
    // lets it request package installs, so downloads can be written and installs are not stopped
    // by a permission step.
    org.robolectric.shadows.ShadowEnvironment.addExternalDir(File(app.cacheDir, "sdcard").path)
    shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
    shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
}

/** Downloads the game of row [title] from [rv] until the row offers install, then forgets the download. */
private fun downloadUntilInstall(main: MainActivity, rv: RecyclerView, title: String, file: String) {
    // Downloaded files live on TestServer under /files/apk/.
    val url = TestServer.server.baseUrl() + "/files/apk/" + file
    // Starts the download from the row's progress button and confirms the dialog that follows.
    row(rv, title).findViewById<View>(R.id.btn_down_pro).tap()
    dialogView(R.id.common_dialog_confirm_tv).tap()
    // The row is looked up again on each check, because the list rebinds its rows while the
    // download runs.
    waitFor { row(rv, title).shows(R.id.btn_install) }
    main.onInstallEvent("501")
    // The file name comes from the URL when the name argument is empty; the file and the record
    // are both removed, so a later step sees this game as not downloaded.
    File(DownloadUtil.getDownLoadFile("", url)).delete()
    DownloadManager.get(app).removeDownInfo(url)
}

/** What the server sends for a whole file. */
private fun served(url: String) = URL(url).readBytes()

/** A user's tap: the app ignores taps closer than 400 ms to the one before (clickNoRepeat). */
private fun View.tap() {
    // Waits past the 400 ms limit between taps, then idles the main looper so the click's posted
    // work runs before the caller checks.
    Thread.sleep(420)
    performClick()
    shadowOf(android.os.Looper.getMainLooper()).idle()
}

/**
 * A view inside the dialog shown last; fails if no dialog has been shown.
 */
private fun dialogView(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)

/** Holds the download thread at the second progress event of [url] until [release]. */
class GamesDownloadGate(private val url: String) {
    // Only changed on the thread that posts the event.
    private var seen = 0
    // Opened when the download reaches the held point; tests poll its count to know the download
    // is held.
    val reached = CountDownLatch(1)
    private val release = CountDownLatch(1)
    fun release() = release.countDown()

    // POSTING runs this on the thread that posts the event, so waiting here holds that thread;
    // priority 100 makes it run before subscribers with lower priority.
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 100)
    fun on(info: DownloadInfo) {
        // Counts events for url whose state is 3; on the second it opens reached, then blocks the
        // posting download thread for at most 20 s until release is called.
        if (info.url == url && info.downloadState == 3 && ++seen == 2) {
            reached.countDown()
            release.await(20, TimeUnit.SECONDS)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class GamesJobsTest {

    @org.junit.Before
    fun forgetSharedFileRoots() {
        // FileProvider keeps the roots of the first data directory it saw; each test has its own
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
    }

    @After
    fun closeScreensAndForgetInstalledApps() {
        // Each screen is paused, stopped and destroyed in that order, so its pages unregister and
        // stop taking events from later tests.
        opened.forEach { it.pause().stop().destroy() }
        opened.clear()
        // Deletes the shadow packages this test installed, then rescans, so the app's list of
        // installed apps matches the package manager again.
        installed.forEach { shadowOf(app.packageManager).deletePackage(it) }
        installed.clear()
        PackageInfoUtil.queryFilterApp(false, "")
    }

    @Test
    fun gameTabListsPagesAndSpeedsFromTheZonePicker() {
        // The splash path is used, so the consent and the base URL come from the app's own
        // start-up.
        val main = launch()
        login()
        // the home page's "foreign games" entry opens the game tab on its third page
        main.findViewById<View>(R.id.ll_wfgame).tap()
        val tab = reach<GameTabFragment>(main)
        val foreign = page(tab)
        // tabId 2 is the page this entry opens; the two downloads that follow check that a
        // download shows on the row of the page it started from.
        assertEquals(2, foreign.tabId)
        // a download on the page opened directly shows on its own row, not on a page never shown
        allowDownloadAndInstall()
        downloadUntilInstall(main, foreign.requireView().findViewById(R.id.rvGameList), "荒野", "wildsurvival.apk")

        // hot games: the first page of 12, then one more on loading the next page, then no more
        tab.requireView().findViewById<ViewPager>(R.id.vpGames).currentItem = 0
        waitFor { page(tab).tabId == 0 }
        val hot = page(tab)
        val rv = hot.requireView().findViewById<RecyclerView>(R.id.rvGameList)
        // The first load shows 12 games; loading more adds one, so the server's second page holds
        // a single game.
        waitFor { rv.adapter!!.itemCount == 12 }
        val more = hot.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
        more.autoLoadMore()
        waitFor { rv.adapter!!.itemCount == 13 }
        more.autoLoadMore()
        // A third load finds nothing more and only shows the no-more-data toast; the count stays
        // 13.
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.no_more_data) }
        assertEquals(13, rv.adapter!!.itemCount)
        // server out of reach: pull-to-refresh shows the network error page, whose tap reloads
        com.lanleza.saibo.constants.ApiConstants.BASE_URL = "http://127.0.0.1:9"
        more.autoRefresh()
        val tip = hot.requireView().findViewById<View>(R.id.loadingTip)
        waitFor { tip.shows(R.id.llInternetError) && tip.visibility == View.VISIBLE }
        // The URL is set back before the tap on the error page, so the reload reaches the server.
        com.lanleza.saibo.constants.ApiConstants.BASE_URL = TestServer.server.baseUrl()
        tip.findViewById<View>(R.id.llInternetError).tap()
        // A reload starts from the first page again, so the list is back to 12, not 13.
        waitFor { tip.visibility == View.GONE && rv.adapter!!.itemCount == 12 }

        // a download started on this page shows on this page's row
        downloadUntilInstall(main, rv, "星海", "starsea_cn.apk")

        // zone picker: choose the Asia server, then speed from the dialog opens that zone's detail
        row(rv, "星海").findViewById<View>(R.id.ll_server).tap()
        val zones = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyleview)
        // Waits for both zones of the game, then picks the second one.
        rows(zones) { it.size == 2 }[1].tap()
        // The chosen zone's name replaces the row's description.
        assertEquals("亚服", row(rv, "星海").text(R.id.tvDes))
        dialogView(R.id.btn_speed).tap()
        waitFor { navOf(main).currentDestination?.id == R.id.game_detail_fragment }
        // The detail screen gets the id of the chosen zone as its game_zone_id argument.
        assertEquals("1002", navOf(main).currentBackStackEntry!!.arguments!!.getString("game_zone_id"))
        // Going back and idling returns the main screen to the tab before teardown.
        navOf(main).popBackStack()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun downloadFromTheListPausesResumesInstallsAndShowsInstalled() {
        val main = launch()
        login()
        allowDownloadAndInstall()
        val url = TestServer.server.baseUrl() + "/files/apk/kingdomclash.apk"
        // The target file is named after the game's English name, the name this download uses.
        val target = File(DownloadUtil.getDownLoadFile("Kingdom Clash", url))
        // Removes any file an earlier run left, so the partial length checked below comes only
        // from this download.
        target.delete()
        // an earlier download of another game, finished and not installed yet
        val doneUrl = TestServer.server.baseUrl() + "/files/apk/starsea_cn.apk"
        // Writes a finished file and its record with state 6 in completeInfo, so another game's
        // row shows install while this one downloads.
        val done = File(DownloadUtil.getDownLoadFile("", doneUrl)).apply { writeBytes(served(doneUrl)) }
        DownloadManager.get(app).completeInfo!![doneUrl] = DownloadInfo(doneUrl, "", "星海远征", "Star Sea Expedition", "com.demo.starsea", 256 * 1024, 256 * 1024, 6, done.path)
        // CN-server games (second page of the game tab)
        main.findViewById<View>(R.id.ll_gfgame).tap()
        val tab = reach<GameTabFragment>(main)
        val cn = page(tab)
        assertEquals(1, cn.tabId)
        val rv = cn.requireView().findViewById<RecyclerView>(R.id.rvGameList)
        // Registered before the tap, so the gate sees the download's first progress events.
        val gate = GamesDownloadGate(url)
        EventBus.getDefault().register(gate)
        try {
            row(rv, "王城", "国服").findViewById<View>(R.id.btn_down_pro).tap()
            dialogView(R.id.common_dialog_confirm_tv).tap()
            // The download thread is now held at its second progress event, so the row can be
            // checked mid-download.
            waitFor { gate.reached.count == 0L }
            // the shown page's row follows the download
            waitFor { row(rv, "王城", "国服").findViewById<ProgressBar>(R.id.btn_down_pro).progress > 0 }
            // While it runs, the label drawn on the bar ends with a percent sign.
            assertTrue(label(row(rv, "王城", "国服").findViewById(R.id.btn_down_pro)).endsWith("%"))
            // This second tap on the same button pauses the download while its thread is still
            // held.
            row(rv, "王城", "国服").findViewById<View>(R.id.btn_down_pro).tap()
        } finally {
            // Releasing in finally keeps the download thread from staying blocked when an
            // assertion above fails.
            gate.release()
        }
        // After the pause the label shows the continue text.
        waitFor { label(row(rv, "王城", "国服").findViewById(R.id.btn_down_pro)) == main.getString(R.string.text_goon) }
        EventBus.getDefault().unregister(gate)
        // Lets time pass before the partial file is read.
        waitFor(3000) { true }
        // Only part of the 256 KB file was written: at least one byte, less than the whole.
        assertTrue(target.length() in 1 until 256 * 1024)
        // The server has received a report that contains 2001.
        assertTrue(TestServer.server.reports().any { it.toString().contains("2001") })

        // resume: the rest of the file, then the installer gets it
        Thread.sleep(500)
        row(rv, "王城", "国服").findViewById<View>(R.id.btn_down_pro).tap()
        // Waits up to 30 s for the install intent started once the rest of the file is in.
        val installIntent = nextStarted(main, 30000)
        assertEquals(Intent.ACTION_VIEW, installIntent.action)
        assertEquals("application/vnd.android.package-archive", installIntent.type)
        // The file is shared through the app's FileProvider authority, not as a file URI.
        assertEquals("com.lanleza.saibo.utilcode.provider", installIntent.data!!.authority)
        // The resumed file equals the served file byte for byte, so the rest was appended to the
        // partial part without a gap or repeat.
        assertArrayEquals(served(url), target.readBytes())

        // the system reports the package added: the row offers speed, the file is gone
        install("com.demo.kingdomclash", "王城争霸", 300)
        // Reports the new package as the system would, by broadcasting ACTION_PACKAGE_ADDED with
        // its package URI.
        main.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.demo.kingdomclash")))
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.install_success) }
        waitFor { row(rv, "王城", "国服").shows(R.id.btn_speed) && !row(rv, "王城", "国服").shows(R.id.btn_down_pro) }
        // Once the game is installed, its file is deleted and its record leaves both completeInfo
        // and downloadInfo.
        assertFalse(target.exists())
        assertFalse(DownloadManager.get(app).completeInfo!!.containsKey(url) || DownloadManager.get(app).downloadInfo!!.containsKey(url))
        // the other game's finished download still offers its install
        assertTrue(row(rv, "星海", "国服").shows(R.id.btn_install))
        // Removes the other game's file and record, so no later step sees them.
        done.delete()
        DownloadManager.get(app).removeDownInfo(doneUrl)
    }

    @Test
    fun resumingWhenThePartialFileIsGoneDownloadsTheWholeFile() {
        TestServer.server
        val url = TestServer.server.baseUrl() + "/files/apk/kingdomclash.apk"
        val target = File(DownloadUtil.getDownLoadFile("Kingdom Clash", url))
        target.delete()
        val dm = DownloadManager.get(app)
        // a paused download whose partial file was removed meanwhile (e.g. cache cleared)
        dm.downloadInfo!![url] = DownloadInfo(url, "", "王城争霸", "Kingdom Clash", "com.demo.kingdomclash", 100000, 256 * 1024, 4, target.path)
        val done = CountDownLatch(1)
        // Both finish and failure open the latch, so the wait only shows the download ended; the
        // byte check below shows it succeeded.
        dm.download("com.demo.kingdomclash", "王城争霸", "Kingdom Clash", "", url, target.path, object : DownloaderCallBack() {
            override fun onFinish(download_file: File?, downloadInfo: DownloadInfo?) = done.countDown()
            override fun onFailure(downloadInfo: DownloadInfo?, error_msg: String?) = done.countDown()
            override fun onProgress(url: String?, currentBytes: Long?, totalBytes: Long?) {}
            override fun onCancel(downloadInfo: DownloadInfo?) {}
            override fun onPause(downloadInfo: DownloadInfo?) {}
        })
        assertTrue(done.await(20, TimeUnit.SECONDS))
        // The record moves to completeInfo; the wait covers any move still under way after the
        // callback.
        waitFor { dm.completeInfo!!.containsKey(url) }
        // The whole file was fetched from the start, not a range that would begin at the recorded
        // 100000 bytes.
        assertArrayEquals(served(url), target.readBytes())
        dm.removeDownInfo(url)
        target.delete()
    }

    @Test
    fun pausingOrCancellingBeforeTheServerAnswersIsNoFailure() {
        val dm = DownloadManager.get(app)
        // a server that has taken the requests and not answered yet
        java.net.ServerSocket(0).use { silent ->
            val paused = "http://127.0.0.1:${silent.localPort}/files/apk/paused.apk"
            val cancelled = "http://127.0.0.1:${silent.localPort}/files/apk/cancelled.apk"
            val outcome = java.util.concurrent.ConcurrentHashMap<String, String>()
            // Records the last outcome reported for each URL; one callback is shared by both
            // downloads.
            val callBack = object : DownloaderCallBack() {
                override fun onFinish(download_file: File?, downloadInfo: DownloadInfo?) { outcome[downloadInfo!!.url!!] = "finish" }
                override fun onFailure(downloadInfo: DownloadInfo?, error_msg: String?) { outcome[downloadInfo!!.url!!] = "failure" }
                override fun onProgress(url: String?, currentBytes: Long?, totalBytes: Long?) {}
                override fun onCancel(downloadInfo: DownloadInfo?) { outcome[downloadInfo!!.url!!] = "cancel" }
                override fun onPause(downloadInfo: DownloadInfo?) { outcome[downloadInfo!!.url!!] = "pause" }
            }
            for (url in listOf(paused, cancelled))
                // Each file goes to the cache directory, named after the URL's last segment.
                dm.download("com.demo.x", "x", "X", "", url, File(app.cacheDir, url.substringAfterLast('/')).path, callBack)
            // Half a second gives both requests time to be sent before they are paused or
            // cancelled.
            Thread.sleep(500)
            dm.pause(paused)
            dm.cancel(cancelled)
            // Waits until each download has reported an outcome.
            waitFor { outcome.size == 2 }
            // Both values are read before removeDownInfo clears the records, and the assertions
            // come after the cleanup, so a failing check leaves no records behind.
            val pausedState = dm.downloadInfo!![paused]?.downloadState
            val cancelledKept = dm.downloadInfo!!.containsKey(cancelled)
            dm.removeDownInfo(paused)
            dm.removeDownInfo(cancelled)
            // Neither one reports failure: the paused one reports pause and the cancelled one
            // reports cancel.
            assertEquals(mapOf(paused to "pause", cancelled to "cancel"), outcome)
            assertEquals(DownloadManager.DOWNLOAD_STATE_PAUSE, pausedState)
            // A cancelled download keeps no record in downloadInfo, while the paused one stays
            // there in the pause state.
            assertFalse(cancelledKept)
        }
    }

    @Test
    fun searchKeepsHistoryAndShowsTheEmptyResult() {
        val main = launch()
        // the home tab's search bar
        main.findViewById<View>(R.id.clSearch).tap()
        val search = reach<SearchFragment>(main)
        val box = search.requireView().findViewById<EditText>(R.id.etSearch)
        val rv = search.requireView().findViewById<RecyclerView>(R.id.rvSearch)
        // the keyboard opens for the box
        assertTrue(shadowOf(app.getSystemService(android.view.inputmethod.InputMethodManager::class.java)).isSoftInputVisible)
        box.setText("王城")
        // The search action on the keyboard starts the search; row then waits for the result.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        row(rv, "王城", "国服")
        // emptied box: the history shows the keyword
        box.setText("")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val labels = search.requireView().findViewById<LabelsView>(R.id.labelsView)
        assertTrue(search.requireView().shows(R.id.clRecord))
        assertEquals(listOf("王城"), (0 until labels.childCount).map { (labels.getChildAt(it) as TextView).text.toString() })
        // nothing found: the empty state
        box.setText("无此游戏")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The empty state is shown in the main screen's loadingTip, and the list has no items.
        waitFor { main.loadingTip!!.findViewById<View>(R.id.llEmpty).visibility == View.VISIBLE }
        assertEquals(0, rv.adapter!!.itemCount)
        // a history label searches again; clear empties the history
        box.setText("")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Tapping the history label searches its keyword again.
        labels.getChildAt(0).tap()
        row(rv, "王城", "国服")
        search.requireView().findViewById<View>(R.id.tvClear).tap()
        // Clearing empties the labels at once, with no confirmation step.
        assertEquals(0, labels.childCount)
        // a paused download on the first row, then the second row's game downloaded and installed:
        // that row offers speed, the first stays paused
        login()
        allowDownloadAndInstall()
        val cnUrl = TestServer.server.baseUrl() + "/files/apk/starsea_cn.apk"
        // A paused record for the CN-server file with state 4 and 1000 of 256 KB done.
        DownloadManager.get(app).downloadInfo!![cnUrl] = DownloadInfo(cnUrl, "", "星海远征", "Star Sea Expedition", "com.demo.starsea", 1000, 256 * 1024, 4, DownloadUtil.getDownLoadFile("", cnUrl))
        box.setText("星海")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Downloads the Asia-server version from its own row, which is separate from the paused CN
        // row.
        row(rv, "星海", "亚服").findViewById<View>(R.id.btn_down_pro).tap()
        dialogView(R.id.common_dialog_confirm_tv).tap()
        // Waits for the installer to be started for the finished download.
        nextStarted(main, 30000)
        // The Asia version's package name differs from the CN version's, so only its row should
        // change.
        install("com.demo.starsea.global", "星海远征", 210)
        main.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.demo.starsea.global")))
        // That row now offers speed instead of install.
        waitFor { row(rv, "星海", "亚服").shows(R.id.btn_speed) && !row(rv, "星海", "亚服").shows(R.id.btn_install) }
        // The CN row still shows the continue label of its paused download.
        assertEquals(main.getString(R.string.text_goon), label(row(rv, "星海", "国服").findViewById(R.id.btn_down_pro)))
        DownloadManager.get(app).removeDownInfo(cnUrl)
        // back twice in a row leaves the search once: opened from the game tab, it goes back there
        navOf(main).navigateUp()
        waitFor { shown(main) is com.lanleza.saibo.ui.MainFragment }
        navOf(main).navigate(R.id.action_main_fragment_to_gametab_fragment)
        reach<GameTabFragment>(main).requireView().findViewById<View>(R.id.clSearch).tap()
        reach<SearchFragment>(main)
        // Two back presses in a row; the sleep and idle let any delayed navigation run before the
        // check.
        main.onBackPressedDispatcher.onBackPressed()
        main.onBackPressedDispatcher.onBackPressed()
        waitFor { shown(main) !is SearchFragment }
        Thread.sleep(500)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Only one back took effect: the search closed and the game tab is shown, not the screen
        // below it.
        assertTrue(shown(main) is GameTabFragment)
    }

    @Test
    fun addLocalGameReportsThePickedApp() {
        // Installed before the main screen is built, so the first scan of local apps includes it.
        install("com.demo.mygame", "我的游戏", 3)
        val main = mainScreen()
        login()
        main.findViewById<View>(R.id.iv_add).tap()
        val add = reach<GameAddFragment>(main)
        val rv = add.requireView().findViewById<RecyclerView>(R.id.rvLocalGameList)
        // Waits for the local list to lay out the row with this app's name.
        val r = rows(rv) { l -> l.any { it.text(R.id.tv_name) == "我的游戏" } }.first { it.text(R.id.tv_name) == "我的游戏" }
        // Picks the first choice on the row, then submits it.
        r.findViewById<RadioButton>(R.id.button_1).tap()
        r.findViewById<View>(R.id.btn_submit).tap()
        // Waits until the server has received a report that names the package.
        waitFor { TestServer.server.reports().any { it.toString().contains("com.demo.mygame") } }
        val report = TestServer.server.reports().last { it.toString().contains("com.demo.mygame") }.toString()
        // The report must carry both the app's label and the chosen button's text; the report
        // itself is the message shown on failure.
        assertTrue(report, report.contains("我的游戏") && report.contains(r.findViewById<RadioButton>(R.id.button_1).text.toString()))
        // the server's message is shown
        waitFor { ShadowToast.getTextOfLatestToast() == "成功" }
    }

    @Test
    fun hiddenGameIsListedAndUnhiddenBackToHome() {
        install("com.demo.starsea", "星海远征", 105)
        install("com.demo.kingdomclash", "王城争霸", 300)
        install("com.demo.polarquest", "极地探险", 1)
        // The hidden list is kept in mmkv as ids each followed by "&"; with "1&" stored, the home
        // list leaves out the starsea game checked just below.
        CacheUtil.mmkv.encode("hideGameIDS", "1&")
        val main = mainScreen()
        val home = main.findViewById<RecyclerView>(R.id.rvHomeList)
        row(home, "极地")
        assertFalse(rows(home).any { it.text(R.id.tvTitle) == "星海" })
        // long-press hides game 12 only, not game 2
        row(home, "极地").performLongClick()
        dialogView(R.id.common_dialog_confirm_tv).tap()
        // The hidden row leaves the home list without a restart.
        waitFor { rows(home).none { it.text(R.id.tvTitle) == "极地" } }
        row(home, "王城")
        main.findViewById<View>(R.id.iv_hide).tap()
        val hide = reach<GameHideFragment>(main)
        val rv = hide.requireView().findViewById<RecyclerView>(R.id.rvLocalGameList)
        // Both hidden games are listed: the one hidden at start and the one hidden just now.
        val r = rows(rv) { it.size == 2 }.first { it.text(R.id.tv_name) == "星海" }
        // Unhiding the starsea game shows the reset toast.
        r.findViewById<View>(R.id.btn_submit).tap()
        assertEquals(main.getString(R.string.game_reset), ShadowToast.getTextOfLatestToast())
        // Only id 1 was taken out; "12&" keeps the game hidden by the long press.
        assertEquals("12&", CacheUtil.mmkv.decodeString("hideGameIDS", ""))
        navOf(main).navigateUp()
        // Back on home, the unhidden game is listed again and the other one stays hidden.
        row(home, "星海")
        assertTrue(rows(home).none { it.text(R.id.tvTitle) == "极地" })
    }

    @Test
    fun downloadCentreListsInstallsSelectsAllAndDeletes() {
        val main = launch()
        login()
        allowDownloadAndInstall()
        val dm = DownloadManager.get(app)
        val doneUrl = TestServer.server.baseUrl() + "/files/apk/petparadise.apk"
        val halfUrl = TestServer.server.baseUrl() + "/files/apk/galeracing.apk"
        // A finished file of the full size, and a partial file of its first 1000 bytes, each
        // matching the record added for it.
        val done = File(DownloadUtil.getDownLoadFile("", doneUrl)).apply { writeBytes(served(doneUrl)) }
        val half = File(DownloadUtil.getDownLoadFile("", halfUrl)).apply { writeBytes(served(halfUrl).copyOf(1000)) }
        val icon = TestServer.server.baseUrl() + "/files/img/petparadise.png"
        // The finished record carries an icon URL on the test server; the paused one has none.
        dm.completeInfo!![doneUrl] = DownloadInfo(doneUrl, icon, "萌宠乐园", "Pet Paradise", "com.demo.petparadise", 256 * 1024, 256 * 1024, 6, done.path)
        dm.downloadInfo!![halfUrl] = DownloadInfo(halfUrl, "", "疾风赛车", "Gale Racing", "com.demo.galeracing", 1000, 256 * 1024, 4, half.path)
        navOf(main).navigate(R.id.action_main_fragment_to_set_fragment)
        // Waits for the settings screen to lay out its download centre entry.
        waitFor { main.findViewById<View>(R.id.cldowncenter) != null }
        // opened under a language with a decimal comma: the progress still reads
        val centre = inLocale(java.util.Locale.GERMANY) {
            main.findViewById<View>(R.id.cldowncenter).tap()
            reach<DownCenterFragment>(main)
        }
        val rv = centre.requireView().findViewById<RecyclerView>(R.id.rvLocalGameList)
        val list = rows(rv) { it.size == 2 }
        // The finished record reads as download complete and the partial one as paused.
        assertEquals("下载完成", list.first { it.text(R.id.tvTitle) == "萌宠乐园" }.text(R.id.tvDes))
        assertEquals("已暂停", list.first { it.text(R.id.tvTitle) == "疾风赛车" }.text(R.id.tvDes))
        // install the finished one: the right to install apps is asked for first; once granted,
        // the install goes on and the installed game is recognised
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        list.first { it.text(R.id.tvTitle) == "萌宠乐园" }.findViewById<View>(R.id.btn_install).tap()
        // The settings page is started for a result; its intent is kept so results can be sent
        // back to it.
        val ask = shadowOf(main).nextStartedActivityForResult
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(main).nextStartedActivity.action)
        // back from the settings page without granting it: the settings page is not opened again
        shadowOf(main).receiveResult(ask.intent, android.app.Activity.RESULT_CANCELED, null)
        assertEquals(null, shadowOf(main).nextStartedActivity)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // With the right granted, an OK result goes on to the install of the finished file.
        shadowOf(main).receiveResult(ask.intent, android.app.Activity.RESULT_OK, null)
        assertEquals(done.path.substringAfterLast('/'), nextStarted(main).data!!.lastPathSegment)
        install("com.demo.petparadise", "萌宠乐园", 9)
        main.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.demo.petparadise")))
        // The added-package broadcast ends with the install success toast.
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.install_success) }
        // edit: select all, delete, confirm: records and files go
        centre.requireView().findViewById<View>(R.id.tv_edit).tap()
        // The edit dialog's select button checks every row, and its text changes to cancel all.
        dialogView(R.id.btn_select).tap()
        assertTrue(rows(rv).all { it.findViewById<android.widget.CheckBox>(R.id.cb_select).isChecked })
        assertEquals(main.getString(R.string.text_cancel_all), (dialogView(R.id.btn_select) as TextView).text.toString())
        dialogView(R.id.btn_delete).tap()
        // Deleting needs the confirm tap in a second dialog.
        dialogView(R.id.tvConfirm).tap()
        waitFor { rv.adapter!!.itemCount == 0 }
        // Both files and both records are deleted, not only the rows.
        assertFalse(done.exists() || half.exists())
        assertTrue(dm.completeInfo!!.isEmpty() && dm.downloadInfo!!.isEmpty())
        // leaving the centre stops its event handling
        navOf(main).navigateUp()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Once the centre is left, it is no longer registered with EventBus.
        assertFalse(EventBus.getDefault().isRegistered(centre))

        // one of two deleted and the centre left at once: the other stays
        dm.completeInfo!![doneUrl] = DownloadInfo(doneUrl, "", "萌宠乐园", "Pet Paradise", "com.demo.petparadise", 256 * 1024, 256 * 1024, 6, done.path)
        dm.downloadInfo!![halfUrl] = DownloadInfo(halfUrl, "", "疾风赛车", "Gale Racing", "com.demo.galeracing", 1000, 256 * 1024, 4, half.path)
        main.findViewById<View>(R.id.cldowncenter).tap()
        val again = reach<DownCenterFragment>(main)
        val rv2 = again.requireView().findViewById<RecyclerView>(R.id.rvLocalGameList)
        rows(rv2) { it.size == 2 }
        again.requireView().findViewById<View>(R.id.tv_edit).tap()
        // Only the finished game's row is selected for deletion.
        rows(rv2).first { it.text(R.id.tvTitle) == "萌宠乐园" }.findViewById<View>(R.id.cb_select).tap()
        dialogView(R.id.btn_delete).tap()
        dialogView(R.id.tvConfirm).tap()
        // The centre is left right after the confirm tap; 2500 ms of looper time then lets any
        // delayed work run.
        navOf(main).navigateUp()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500))
        // Only the unselected paused record is left, in one of the two maps.
        assertEquals(setOf(halfUrl), dm.completeInfo!!.keys + dm.downloadInfo!!.keys)
        dm.removeDownInfo(halfUrl)
    }

    @Test
    fun xapkFromTheDownloadCentreIsUnpackedAndCommittedToAnInstallerSession() {
        val main = mainScreen()
        login()
        allowDownloadAndInstall()
        val dm = DownloadManager.get(app)
        val url = TestServer.server.baseUrl() + "/files/apk/wildsurvival.xapk"
        val xapk = File(DownloadUtil.getDownLoadFile("", url))
        // Builds the xapk as a zip of two split APKs, with bytes served by the test server.
        java.util.zip.ZipOutputStream(xapk.outputStream()).use { z ->
            for (name in listOf("base.apk", "config.arm64_v8a.apk")) {
                z.putNextEntry(java.util.zip.ZipEntry(name))
                z.write(served(TestServer.server.baseUrl() + "/files/apk/" + name))
                z.closeEntry()
            }
        }
        // A finished record whose sizes are the zip's own length.
        dm.completeInfo!![url] = DownloadInfo(url, "", "荒野求生记", "Wild Survival", "com.demo.wildsurvival", xapk.length(), xapk.length(), 6, xapk.path)
        navOf(main).navigate(R.id.action_main_fragment_to_set_fragment)
        waitFor { main.findViewById<View>(R.id.cldowncenter) != null }
        main.findViewById<View>(R.id.cldowncenter).tap()
        val centre = reach<DownCenterFragment>(main)
        val rv = centre.requireView().findViewById<RecyclerView>(R.id.rvLocalGameList)
        // The centre lists this single record, and its install button starts the xapk install.
        rows(rv).single().findViewById<View>(R.id.btn_install).tap()
        // both split APKs are unpacked and written into one session; the stand-in bytes are refused,
        // and the session's answer comes back to the app's receiver, which shows the failure
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.install_error1) }
        // The splits are unpacked into a folder named after the package's last part, beside the
        // xapk.
        assertEquals(listOf("base.apk", "config.arm64_v8a.apk"), File(xapk.parent, "wildsurvival").list()!!.sorted())
        // The failed session leaves isInstall false.
        assertFalse(main.isInstall)
        // After the session's answer, no receiver for PACKAGE_INSTALLED_ACTION stays registered.
        assertFalse(shadowOf(app as android.app.Application).registeredReceivers
            .any { it.intentFilter.hasAction(MainActivity.PACKAGE_INSTALLED_ACTION) })
        // Removes the unpacked folder, the xapk and its record, so later tests start without them.
        File(xapk.parent, "wildsurvival").deleteRecursively()
        xapk.delete()
        dm.removeDownInfo(url)
    }
}
