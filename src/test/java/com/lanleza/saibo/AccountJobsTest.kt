/*
 * Drives the app's account flows end to end under Robolectric: sign-in by password, phone or
 * e-mail code and one-tap, then the Mine page, settings, the real-name check and the order list.
 * Each test builds real activities and taps views through tap(), which spaces taps out and clears
 * the previous toast. It then waits on asynchronous results with waitFor and checks toasts, view
 * state, navigation destinations and values stored in CacheUtil. All tests talk to the shared
 * TestServer.server, setting its config, codes and orders, and tests that change server config put
 * it back in finally blocks.
 */
package com.lanleza.saibo

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.fly.verify.FlyVerify
import cn.fly.verify.datatype.VerifyResult
import com.lanleza.saibo.ui.MainFragment
import com.lanleza.saibo.ui.login.LoginActivity
import com.lanleza.saibo.ui.login.LoginRepo
import com.lanleza.saibo.ui.main.mine.MineFragment
import com.lanleza.saibo.ui.main.recharge.RechargeRepo
import com.lanleza.saibo.ui.main.tab2.GameListFragment
import com.lanleza.saibo.ui.main.tab2.GameTabFragment
import com.lanleza.saibo.ui.set.SetFragment
import com.lanleza.saibo.ui.set.SetRepo
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.CatchExceptionHandler
import com.lanleza.saibo.utils.DownloadUtil
import com.lanleza.saibo.utils.NotificationUtil
import com.lanleza.saibo.utils.languagelib.MultiLanguageUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.greenrobot.eventbus.EventBus
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Time of the previous tap in epoch milliseconds, shared by every tap() in every test; 0 means no
 * tap yet, so the first wait comes out hugely negative and nothing sleeps.
 */
private var lastTap = 0L

/** A user's tap; the app drops taps closer than 400 ms apart (clickNoRepeat), so wait that out. */
private fun tap(v: View) {
    // Sleeps only for the part of 420 ms not yet gone by; for example, a tap 100 ms after the last
    // one computes 420 - 100 = 320 and sleeps 320 ms, while a gap of 500 ms gives -80 and no
    // sleep.
    val wait = 420 - (System.currentTimeMillis() - lastTap)
    if (wait > 0) Thread.sleep(wait)
    // Clearing toasts before the click makes toastText() and toastIs() see only what this tap
    // caused, not a toast left over from an earlier step.
    ShadowToast.reset()
    v.performClick()
    // The timestamp is taken after the click, so the next gap is measured from when this tap
    // finished.
    lastTap = System.currentTimeMillis()
    // A condition that is already true, so the click's posted work gets a turn before the caller
    // checks results.
    waitFor { true }
}

/**
 * Text of the most recent toast, or null when none has been shown since the last
 * ShadowToast.reset().
 */
private fun toastText(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/** Waits for a toast with [text] since the last tap. */
private fun toastIs(text: String) {
    try {
        // Uses showedToast rather than the latest toast, so a later toast shown after the expected
        // one does not hide it.
        waitFor { ShadowToast.showedToast(text) }
    } catch (e: IllegalStateException) {
        // Turns the IllegalStateException out of waitFor into a test failure that names both the
        // expected and the latest toast.
        throw AssertionError("toast <$text> not shown; latest: <${toastText()}>")
    }
}

/**
 * The NavController of the NavHostFragment in host_fragment, used to read and change the current
 * destination.
 */
private fun navOf(main: MainActivity): NavController =
    (main.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment).navController

/**
 * The fragment on screen in the nav host, found as the primary navigation fragment of the host's
 * child manager; both !! fail the test if the host or its current fragment is missing.
 */
private fun shown(main: MainActivity): Fragment =
    main.supportFragmentManager.findFragmentById(R.id.host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

/** The main screen as the app opens it after the splash (no splash: the screens here need no config). */
private fun mainScreen(): MainActivity {
    // Reading TestServer.server first initializes the server object before the activity is built
    // and starts its requests.
    TestServer.server
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Opens the Mine tab from the bottom navigation. */
private fun openMine(main: MainActivity): MineFragment {
    // Tapping the bottom-menu item switches MainFragment's tab; the Mine fragment is then a child
    // of MainFragment, not of the nav host.
    tap(main.findViewById(R.id.menu_mine))
    val mainFragment = shown(main) as MainFragment
    // Picks the one child that is a MineFragment by type; first throws if the tab did not create
    // it.
    val mine = mainFragment.childFragmentManager.fragments.first { it is MineFragment } as MineFragment
    // Callers read the view right after this, so they must wait until the fragment has resumed and
    // filled its header.
    waitFor { mine.isResumed }
    return mine
}

/** The login screen the app opens from [main]'s login gates. */
private fun loginScreen(main: MainActivity? = null): LoginActivity {
    TestServer.server
    // With a main activity, uses the Intent that activity last started, so the login screen gets
    // the same extras the app would pass; without one, a plain Intent opens it the way a direct
    // launch would.
    val intent = if (main != null) nextStarted(main) else Intent(app(), LoginActivity::class.java)
    return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
}

/**
 * The Robolectric application, used as the context for Intents and for the latest popup window.
 */
private fun app() = org.robolectric.RuntimeEnvironment.getApplication()

/**
 * Reads the text of the TextView with id under this view; it throws if the id is not found.
 */
private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/**
 * Waits for the adapter to hold at least min items, then lays the list out off screen so its row
 * views exist and can be searched.
 */
private fun rows(rv: RecyclerView, min: Int = 1): List<View> {
    waitFor { rv.adapter != null && rv.adapter!!.itemCount >= min }
    // A fixed 1080 by 20000 exact size gives the list a tall area, so many rows are bound at once
    // without a real window.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 20000)
    // Only the children laid out are returned, so rows beyond the 20000-pixel height are not in
    // the list.
    return (0 until rv.childCount).map { rv.getChildAt(it) }
}

/** Taps OK on the confirm dialog (DialogUtils) the app shows last. */
private fun confirm() = tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm))

/** Signs a member in by phone code through the app's own calls (sendCode, then login type 11). */
private fun codeLogin(phone: String) = runBlocking {
    LoginRepo().getVerifiCode("86", phone, "11")
    LoginRepo().login("", "", TestServer.server.lastCode(phone), phone, "11")
}

/** An ID card number whose check digit is right. */
private fun idCard(first17: String): String {
    // Seventeen weights, one per digit of first17; the input must be exactly 17 digits, or the
    // index into w runs out.
    val w = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    val sum = first17.indices.sumOf { (first17[it] - '0') * w[it] }
    // The weighted sum modulo 11 picks the check character from the table; for "11010519900307123"
    // the sum is 190, 190 % 11 = 3, and index 3 of "10X98765432" is '9', giving
    // 110105199003071239.
    return first17 + "10X98765432"[sum % 11]
}

/**
 * Runs on Robolectric, so activities, dialogs, toasts and popup windows are shadowed and read back
 * in the test.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    /**
     * EventBus.getDefault() is static: its main-thread poster, left waiting on a message an earlier test's
     * looper dropped, would never deliver again; each test starts with a fresh bus, as the app does.
     */
    @Before
    fun freshEventBus() {
        // Sets the static defaultInstance field to null by reflection, so the next
        // EventBus.getDefault() builds a new bus for this test.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Signs in from the Mine header by phone and password, then checks the cached login and that
     * Mine updates without being reopened.
     */
    @Test
    fun phonePasswordLoginFromMineRefreshesHeaderAndCloses() {
        val main = mainScreen()
        val mine = openMine(main).requireView()
        // While logged out, the header name reads as the login/register prompt.
        assertEquals(main.getString(R.string.text_login_reg), mine.text(R.id.tvName))
        tap(mine.findViewById(R.id.tvName))
        val login = loginScreen(main)
        login.findViewById<EditText>(R.id.etPhoneNum).setText("13800138000")
        login.findViewById<EditText>(R.id.etPassword).setText("123456")
        // The agreement box must be ticked before the login button does anything past the first
        // check.
        tap(login.findViewById(R.id.btn_check))
        tap(login.findViewById(R.id.btn_login))
        // A successful login finishes the login activity, so waiting on isFinishing waits for the
        // whole request.
        waitFor { login.isFinishing }
        assertEquals(login.getString(R.string.text_loginsuccess), toastText())
        assertTrue(CacheUtil.isLogin())
        assertTrue(CacheUtil.getUserToken().isNotEmpty())
        // A password login stores show_modify_pwd as false; the default true here makes a missing
        // key fail the assert.
        assertFalse(CacheUtil.mmkv.decodeBool("show_modify_pwd", true))
        // LoginEvent: Mine shows the account and its time
        waitFor { mine.text(R.id.tvName) == main.getString(R.string.text_account) + "13800138000" }
        assertTrue(mine.text(R.id.tv_viptime).startsWith(main.getString(R.string.text_vip_common_end)))
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.clLogout).visibility)
    }

    /**
     * Walks the login form's checks in the order the app applies them, then a server error, code
     * and e-mail modes, and an e-mail password login.
     */
    @Test
    fun loginFormRulesAndServerErrorsAreShown() {
        val login = loginScreen()
        val phone = login.findViewById<EditText>(R.id.etPhoneNum)
        val password = login.findViewById<EditText>(R.id.etPassword)
        val btnLogin = login.findViewById<View>(R.id.btn_login)
        // the agreement box comes first
        tap(btnLogin)
        // With the agreement unticked, the first toast is the agreement reminder even though the
        // phone field is empty.
        assertEquals(login.getString(R.string.sure_btncheck), toastText())
        tap(login.findViewById(R.id.btn_check))
        tap(btnLogin)
        assertEquals(login.getString(R.string.text_phonehint), toastText())
        phone.setText("1380013800a")
        // The phone field drops the letter, so "1380013800a" keeps only its ten digits.
        assertEquals("1380013800", phone.text.toString())
        phone.setText("13800138000")
        tap(btnLogin)
        assertEquals(login.getString(R.string.text_passwordhint), toastText())
        // wrong password: the server's message is shown and the form is open again
        password.setText("000000")
        tap(btnLogin)
        // A wrong password brings back the server's message as the toast; toastIs is used because
        // the reply arrives asynchronously.
        toastIs("账号或密码错误")
        assertTrue(phone.isEnabled)
        // code mode: a number the mobile rule rejects, then a short and a missing code
        tap(login.findViewById(R.id.tvChangeLogin))
        // Code mode shows the country-code row.
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.ll_countrycode).visibility)
        phone.setText("12345")
        tap(login.findViewById(R.id.btn_getcode))
        assertEquals(login.getString(R.string.text_input_correct), toastText())
        // A rejected number never opens the captcha page, so the web view stays hidden.
        assertEquals(View.GONE, login.findViewById<View>(R.id.wb_tencentver).visibility)
        tap(btnLogin)
        assertEquals(login.getString(R.string.text_code), toastText())
        login.findViewById<EditText>(R.id.etcode).setText("123")
        tap(btnLogin)
        // A three-digit code is refused as not correct, a different toast from the empty-code one.
        assertEquals(login.getString(R.string.text_correct_code), toastText())
        login.findViewById<EditText>(R.id.etcode).setText("")
        // e-mail code mode: a bad address is refused; a good one passes the captcha and gets a type-12 code
        tap(login.findViewById(R.id.btn_emaillogin))
        // E-mail mode hides the country-code row, since an address needs no dialing code.
        assertEquals(View.GONE, login.findViewById<View>(R.id.ll_countrycode).visibility)
        phone.setText("new-mail@example")
        tap(login.findViewById(R.id.btn_getcode))
        assertEquals(login.getString(R.string.text_input_correct), toastText())
        phone.setText("new-mail@example.com")
        tap(login.findViewById(R.id.btn_getcode))
        val web = login.findViewById<WebView>(R.id.wb_tencentver)
        (shadowOf(web).getJavascriptInterface("jsBridge") as LoginActivity.JsBridge)
            .getData("{\"ret\":0,\"ticket\":\"t03abc\",\"randstr\":\"@xyz\",\"errorCode\":0,\"errorMessage\":\"\"}")
        toastIs(login.getString(R.string.verificode_success))
        // The server recorded a code for the address, so the code request went out after the
        // captcha.
        assertNotNull(TestServer.server.lastCode("new-mail@example.com"))
        // e-mail + password (type 4)
        tap(login.findViewById(R.id.tvChangeLogin))
        phone.setText("demo@example.com")
        password.setText("123456")
        tap(btnLogin)
        waitFor { login.isFinishing }
        assertTrue(CacheUtil.isLogin())
        assertFalse(CacheUtil.mmkv.decodeBool("show_modify_pwd", true))
    }

    /**
     * Code login with a country code picked from the list, the captcha, a wrong then a right code,
     * then setting a password from settings.
     */
    @Test
    fun codeLoginThroughCaptchaWithPickedCountryCodeThenSetPassword() {
        val main = mainScreen()
        // Starts the login screen as the app does; loginScreen(main) then takes the Intent it
        // started.
        main.openLoginActivity()
        val login = loginScreen(main)
        val phone = login.findViewById<EditText>(R.id.etPhoneNum)
        tap(login.findViewById(R.id.btn_check))
        tap(login.findViewById(R.id.tvChangeLogin))
        // country-code picker: the list from countrycode.json with flags; pick Hong Kong
        tap(login.findViewById(R.id.ll_countrycode))
        // The country-code picker is a popup window; the latest one shown belongs to this tap.
        val pop = shadowOf(app()).latestPopupWindow
        val list = rows(pop.contentView.findViewById(R.id.recyleview))
        // The picker lists every entry of CacheUtil.countryCodeList, and more than 200 of them.
        assertEquals(CacheUtil.countryCodeList.size, pop.contentView.findViewById<RecyclerView>(R.id.recyleview).adapter!!.itemCount)
        assertTrue(CacheUtil.countryCodeList.size > 200)
        val hk = list.first { it.text(R.id.label) == "中国香港" }
        assertNotNull(hk.findViewById<ImageView>(R.id.icon).drawable)
        tap(hk.findViewById(R.id.root))
        assertFalse(pop.isShowing)
        // The picked row closes the popup and the shown code becomes "+ 852", with a space after
        // the plus.
        assertEquals("+ 852", login.findViewById<TextView>(R.id.tv_countrycode).text.toString())
        // a Hong Kong number (not a mainland one) passes; the captcha page answers through the bridge
        phone.setText("61234567")
        tap(login.findViewById(R.id.btn_getcode))
        val web = login.findViewById<WebView>(R.id.wb_tencentver)
        assertEquals(View.VISIBLE, web.visibility)
        // The captcha is a local page from the app's assets, loaded into the web view.
        assertEquals("file:///android_asset/tencent_sms.html", shadowOf(web).lastLoadedUrl)
        (shadowOf(web).getJavascriptInterface("jsBridge") as LoginActivity.JsBridge)
            .getData("{\"ret\":0,\"ticket\":\"t03ticket\",\"randstr\":\"@rand\",\"errorCode\":0,\"errorMessage\":\"\"}")
        toastIs(login.getString(R.string.verificode_success))
        assertEquals(View.GONE, web.visibility)
        val getCode = login.findViewById<Button>(R.id.btn_getcode)
        // After a sent code the button is disabled and counts down; reaching "59s" shows the timer
        // has started.
        assertFalse(getCode.isEnabled)
        waitFor { getCode.text.toString() == "59s" }
        // the server took the +852 number (a +86 code would have been refused)
        val code = TestServer.server.lastCode("61234567")
        assertNotNull(code)
        val etcode = login.findViewById<EditText>(R.id.etcode)
        // Chooses a code certain to differ from the real one: "111111" if the real one is
        // "000000", otherwise "000000".
        etcode.setText(if (code == "000000") "111111" else "000000")
        tap(login.findViewById(R.id.btn_login))
        toastIs("验证码错误或已过期")
        etcode.setText(code)
        tap(login.findViewById(R.id.btn_login))
        waitFor { login.isFinishing }
        assertTrue(CacheUtil.isLogin())
        // A code login stores show_modify_pwd as true, which makes settings offer to set a
        // password.
        assertTrue(CacheUtil.mmkv.decodeBool("show_modify_pwd", false))

        // set password: offered in settings after a code login
        val mine = openMine(main).requireView()
        tap(mine.findViewById(R.id.clSetting))
        waitFor { shown(main) is SetFragment }
        val set = shown(main).requireView()
        // The set-password row appears because this member signed in by code.
        assertEquals(View.VISIBLE, set.findViewById<View>(R.id.clSetpassword).visibility)
        tap(set.findViewById(R.id.clSetpassword))
        waitFor { navOf(main).currentDestination?.id == R.id.setpwd_fragment }
        val pwdPage = shown(main).requireView()
        val pwd = pwdPage.findViewById<EditText>(R.id.etPassword)
        val rePwd = pwdPage.findViewById<EditText>(R.id.etRePassword)
        assertTrue(pwd.transformationMethod is PasswordTransformationMethod)
        tap(pwdPage.findViewById(R.id.ivPasswordVisibility))
        // The eye icon shows only the first password field; the repeat field stays masked.
        assertFalse(pwd.transformationMethod is PasswordTransformationMethod)
        assertTrue(rePwd.transformationMethod is PasswordTransformationMethod)
        val submit = pwdPage.findViewById<View>(R.id.rlRegister)
        tap(submit)
        // The form checks, in order, an empty password, an empty repeat and a mismatch, each with
        // its own local toast.
        assertEquals(main.getString(R.string.text_inputpwd), toastText())
        pwd.setText("abc")
        tap(submit)
        assertEquals(main.getString(R.string.text_sure_inputpwd), toastText())
        rePwd.setText("abd")
        tap(submit)
        assertEquals(main.getString(R.string.text_confirm_pwd), toastText())
        rePwd.setText("abc")
        tap(submit)
        // Three matching characters pass the local checks; the length rule comes back from the
        // server, hence toastIs.
        toastIs("密码长度需为6-20位")
        pwd.setText("newpass1")
        rePwd.setText("newpass1")
        tap(submit)
        toastIs(main.getString(R.string.modify_success))
        // A saved password returns the app to the settings page.
        waitFor { navOf(main).currentDestination?.id == R.id.set_fragment }
        // the new password signs the member in
        assertTrue(runBlocking { LoginRepo().login("", "newpass1", "", "61234567", "2") }.token.isNotEmpty())
    }

    /**
     * One-tap login: unavailable, a token the server does not know, a token it maps to a phone,
     * and a stale key after the carrier answers.
     */
    @Test
    fun oneTapLoginThroughSignInStandIn() {
        // not available: the one-tap entries go away, the forms stay
        val first = loginScreen()
        // With no carrier result prepared, the one-tap attempt fails and the app falls back to the
        // forms.
        tap(first.findViewById(R.id.btn_moblogin))
        toastIs(first.getString(R.string.text_otherlogin))
        // After the failure both one-tap views are hidden, so the form is the only way left.
        assertEquals(View.GONE, first.findViewById<View>(R.id.btn_moblogin).visibility)
        assertEquals(View.GONE, first.findViewById<View>(R.id.phone_show).visibility)
        assertFalse(CacheUtil.isLogin())
        // the carrier answers a token the server does not know
        val login = loginScreen()
        // Prepares the carrier result for the next one-tap tap with a token the server was never
        // given.
        FlyVerify.setNextVerifyOutcome(VerifyResult("op-1", "tap-unknown", "CMCC"))
        tap(login.findViewById(R.id.btn_moblogin))
        toastIs(login.getString(R.string.moblogin_failed_change))
        assertFalse(CacheUtil.isLogin())
        // a token the server matches to a phone: login type 16
        TestServer.server.setOneTapPhone("tap-ok", "13600136000")
        FlyVerify.setNextVerifyOutcome(VerifyResult("op-2", "tap-ok", "CMCC"))
        tap(login.findViewById(R.id.btn_moblogin))
        waitFor { login.isFinishing }
        assertTrue(CacheUtil.isLogin())
        // A one-tap login stores show_modify_pwd as true, as a code login does.
        assertTrue(CacheUtil.mmkv.decodeBool("show_modify_pwd", false))
        // the carrier knows the phone but the server no longer takes its key: the password form works
        val again = loginScreen()
        // The provider keyed on the activity returns the same LoginVM the screen uses, so setting
        // mobInfoData acts as if the carrier had answered.
        androidx.lifecycle.ViewModelProvider(again)[com.lanleza.saibo.ui.login.LoginVM::class.java]
            .mobInfoData.value = com.lanleza.saibo.bean.MobInfoBean("1", "13800138000", "stale-key")
        // The server refuses the key, and the screen says one-tap login no longer works.
        toastIs("一键登录已失效，请使用其他方式登录")
        again.findViewById<EditText>(R.id.etPassword).setText("123456")
        tap(again.findViewById(R.id.btn_check))
        tap(again.findViewById(R.id.btn_login))
        waitFor { again.isFinishing }
        // A password login after that stores show_modify_pwd as false again.
        assertFalse(CacheUtil.mmkv.decodeBool("show_modify_pwd", true))
    }

    /**
     * With the real-name check on, the first acceleration asks for identity details; after
     * passing, the same tap opens the game's detail page.
     */
    @Test
    fun realNameCheckBeforeAcceleration() {
        // Config value "2" turns the check on; the finally block puts "0" back so later tests on
        // the shared server are not affected.
        TestServer.server.setConfig("android_is_check_auth", "2")
        try {
            val main = launchApp()
            // Signs in through the repository, not the UI, before the game tab is used.
            codeLogin("13500135000")
            tap(main.findViewById(R.id.ll_wfgame))
            waitFor { shown(main) is GameTabFragment }
            val tab = shown(main) as GameTabFragment
            // Pages beside the visible one may exist too, so only a resumed GameListFragment
            // counts as on screen.
            waitFor { tab.childFragmentManager.fragments.any { it is GameListFragment && it.isResumed } }
            val page = tab.childFragmentManager.fragments.filterIsInstance<GameListFragment>()
                .first { it.tabId == (it.arguments?.getInt("tabId") ?: -1) && it.isResumed }
            val rv = page.requireView().findViewById<RecyclerView>(R.id.rvGameList)
            // speed from the row's zone picker (the games here are not installed)
            val speed = {
                tap(rows(rv).mapNotNull { it.findViewById<View>(R.id.ll_server) }.first())
                tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_speed))
            }
            speed()
            // policy dialog, then the real-name dialog
            val policy = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.common_dialog_title_tv)?.text == "政策提示" } }
            waitFor { policy() != null }
            assertEquals("根据相关政策，加速前需完成实名认证。", policy()!!.findViewById<TextView>(R.id.common_dialog_message_tv).text.toString())
            // Confirming the policy dialog opens the real-name dialog, which is then the latest
            // one.
            tap(policy()!!.findViewById(R.id.common_dialog_confirm_tv))
            val auth = ShadowDialog.getLatestDialog()
            val agree = auth.findViewById<View>(R.id.tv_agree)
            tap(agree)
            // The agree button checks the name first, then the ID number, each with a local toast.
            assertEquals("请输入您的真实姓名！", toastText())
            auth.findViewById<EditText>(R.id.etname).setText("张三")
            tap(agree)
            assertEquals("请输入您的身份证号信息！", toastText())
            // A number with a correct check digit, built by idCard.
            auth.findViewById<EditText>(R.id.etcardid).setText(idCard("11010519900307123"))
            tap(agree)
            toastIs("实名认证成功，快去加速吧！")
            // A passed check closes the real-name dialog.
            assertFalse(auth.isShowing)
            // checked: the next tap goes to the game of this page, not of a page beside it
            speed()
            waitFor { navOf(main).currentDestination?.id == R.id.game_detail_fragment }
            // The detail page is for this page's zone, read from the back-stack entry's arguments.
            assertEquals(page.game_zone_id, navOf(main).currentBackStackEntry!!.arguments!!.getString("game_zone_id"))
            // Leaves the detail page so the app is back on the main screen before the finally
            // block runs.
            navOf(main).popBackStack()
            waitFor { true }
        } finally {
            TestServer.server.setConfig("android_is_check_auth", "0")
        }
    }

    /**
     * The Mine page for a member whose VIP is paused: the pause switch, links, agreement, network
     * re-test, buy VIP, logout, and a session ended on the server.
     */
    @Test
    fun minePageVipTimeLinksAndLogout() {
        val main = launchApp()
        // Signs in by password through the repository; the Mine header is checked once it has
        // updated.
        runBlocking { LoginRepo().login("", "654321", "", "13900139000", "2") }
        val mineFragment = openMine(main)
        val mine = mineFragment.requireView()
        waitFor { mine.text(R.id.tvName) == main.getString(R.string.text_account) + "13900139000" }
        // paused-VIP member: VIP time left and the pause button
        assertTrue(mine.text(R.id.tv_viptime).startsWith(main.getString(R.string.text_vip_pause_left)))
        val pause = mine.findViewById<Button>(R.id.btn_pausetime)
        assertEquals(View.VISIBLE, pause.visibility)
        assertEquals(main.getString(R.string.text_pause), pause.text.toString())
        // Each tap toggles the pause state: the button reads as open after the first and as pause
        // after the second.
        tap(pause)
        toastIs(main.getString(R.string.text_switch_success))
        waitFor { pause.text.toString() == main.getString(R.string.text_open1) }
        tap(pause)
        toastIs(main.getString(R.string.text_switch_success))
        waitFor { pause.text.toString() == main.getString(R.string.text_pause) }
        // support and QQ group links
        tap(mine.findViewById(R.id.tv_onlinekf))
        // The support link opens an activity whose data is the server's base URL plus /web/kefu.
        assertEquals(TestServer.server.baseUrl() + "/web/kefu", shadowOf(main).nextStartedActivity.dataString)
        assertEquals("官方QQ群", mine.text(R.id.tv_qq))
        tap(mine.findViewById(R.id.tv_qq))
        // The group link asks first; confirming the dialog starts the activity, whose data ends
        // with the encoded query.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_tv))
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.endsWith("k%3D100200300"))
        // agreement page
        tap(mine.findViewById(R.id.llBuyProtocol))
        waitFor { navOf(main).currentDestination?.id == R.id.web_fragment }
        // The agreement opens as its own web destination; navigating up returns to the main
        // fragment.
        navOf(main).navigateUp()
        waitFor { navOf(main).currentDestination?.id == R.id.main_fragment }
        // network re-test
        CacheUtil.mmkv.remove("pingInfo")
        val mineNow = openMine(main).requireView()
        tap(mineNow.findViewById(R.id.clRetsetnet))
        waitFor { !CacheUtil.mmkv.decodeString("pingInfo", "").isNullOrEmpty() }
        // buy VIP goes to the recharge tab
        tap(mineNow.findViewById(R.id.img_bugvip))
        // Buying VIP switches MainFragment's pager to page index 1.
        assertEquals(1, (shown(main) as MainFragment).requireView().findViewById<ViewPager>(R.id.vpHome).currentItem)
        // log out: confirm, local state cleared, header logged out
        val mine2 = openMine(main).requireView()
        tap(mine2.findViewById(R.id.img_logout))
        // Logging out needs the confirm dialog; the token is then empty and the logout row is
        // hidden.
        confirm()
        toastIs(main.getString(R.string.text_logout_success))
        waitFor { mine2.text(R.id.tvName) == main.getString(R.string.text_loginfirst) }
        waitFor { CacheUtil.getUserToken() == "" }
        assertFalse(CacheUtil.isLogin())
        assertEquals(View.GONE, mine2.findViewById<View>(R.id.clLogout).visibility)
        // Settings and back rebuilds the page: still no log-out row until signed in again
        tap(mine2.findViewById(R.id.clSetting))
        waitFor { shown(main) is SetFragment }
        navOf(main).navigateUp()
        waitFor { navOf(main).currentDestination?.id == R.id.main_fragment }
        val mine3 = openMine(main).requireView()
        assertEquals(View.GONE, mine3.findViewById<View>(R.id.clLogout).visibility)
        // signed in again, then ended on the server: the next visit shows the message once and logs out
        runBlocking { LoginRepo().login("", "123456", "", "13800138000", "2") }
        // The rebuilt Mine page still updates its header after a repository login.
        waitFor { mine3.text(R.id.tvName) == main.getString(R.string.text_account) + "13800138000" }
        assertEquals(View.VISIBLE, mine3.findViewById<View>(R.id.clLogout).visibility)
        // Ends the session on the server while the app still holds its token.
        runBlocking { SetRepo().logout() }
        // Switching to another tab and back to Mine makes it reload; the server's refusal shows a
        // toast and clears the login.
        tap(main.findViewById(R.id.menu_recharge))
        openMine(main)
        toastIs("登录已失效，请重新登录")
        waitFor { !CacheUtil.isLogin() }
    }

    /**
     * Settings rows: version, cache, notifications, engine switch, download row, log rows, app
     * download, cancel account and language.
     */
    @Test
    fun settingsRows() {
        // Config "1" shows the engine switch row; the finally block also resets the language and
        // this config.
        TestServer.server.setConfig("alway_showmode7", "1")
        try {
            val main = launchApp()
            runBlocking { LoginRepo().login("", "123456", "", "13800138000", "2") }
            tap(openMine(main).requireView().findViewById(R.id.clSetting))
            waitFor { shown(main) is SetFragment }
            val set = shown(main).requireView()
            // After a password login the set-password row is hidden.
            assertEquals(View.GONE, set.findViewById<View>(R.id.clSetpassword).visibility)
            assertEquals("1.2.0", set.text(R.id.tv_versionInfo))
            // cache: size, then clean
            assertTrue(set.text(R.id.tv_cache).isNotEmpty())
            tap(set.findViewById(R.id.clCleanCache))
            confirm()
            // Cleaning the cache after confirming makes the size read "0 KB".
            waitFor { set.text(R.id.tv_cache) == "0 KB" }
            // notifications follow the system state; the row opens its settings
            val notify = set.findViewById<CompoundButton>(R.id.sw_notify)
            // The switch reflects the system's notification state, and tapping it starts a
            // settings activity.
            assertEquals(NotificationUtil.isNotifyEnabled(main), notify.isChecked)
            tap(notify)
            assertNotNull(shadowOf(main).nextStartedActivity)
            // engine switch row (config alway_showmode7)
            assertEquals(View.VISIBLE, set.findViewById<View>(R.id.clswitchsbModel).visibility)
            // Setting the switch directly writes STOPSSR_RESB to mmkv, true when on and false when
            // off.
            set.findViewById<CompoundButton>(R.id.switchsMode).isChecked = true
            assertTrue(CacheUtil.mmkv.decodeBool("STOPSSR_RESB", false))
            set.findViewById<CompoundButton>(R.id.switchsMode).isChecked = false
            assertFalse(CacheUtil.mmkv.decodeBool("STOPSSR_RESB", true))
            // The download center row is shown only when CacheUtil.supportDownload is true.
            assertEquals(if (CacheUtil.supportDownload) View.VISIBLE else View.GONE, set.findViewById<View>(R.id.cldowncenter).visibility)
            // log rows: long-press on language shows them; the error log goes to the server
            set.findViewById<View>(R.id.clLanguage).performLongClick()
            assertEquals(View.VISIBLE, set.findViewById<View>(R.id.cllog).visibility)
            // Records a caught exception so there is an error log to upload; the server's upload
            // count before the tap is the baseline.
            CatchExceptionHandler.getInstance().handleCatchException(RuntimeException("caught"))
            val uploads = TestServer.server.uploads().size
            tap(set.findViewById(R.id.tv_error))
            waitFor { TestServer.server.uploads().size > uploads }
            // long-press on the version downloads the app's update
            val apk = File(DownloadUtil.getSaiboAppDownLoadFile("saibo"))
            set.findViewById<View>(R.id.clVersion).performLongClick()
            assertEquals(main.getString(R.string.downing_app), toastText())
            // Waits up to 30000 ms for the file to reach exactly 256 × 1024 = 262144 bytes.
            waitFor(30000) { apk.exists() && apk.length() == 256 * 1024L }
            // cancel account: confirm, server call, logged out
            tap(set.findViewById(R.id.clZhuXiao))
            // Cancelling the account needs a confirm; afterwards the app is back on the main
            // fragment and logged out.
            confirm()
            toastIs(main.getString(R.string.text_account_unreg))
            waitFor { navOf(main).currentDestination?.id == R.id.main_fragment }
            assertFalse(CacheUtil.isLogin())
            // language switch: confirm, English is kept and the main screen is rebuilt
            tap(openMine(main).requireView().findViewById(R.id.clSetting))
            waitFor { shown(main) is SetFragment }
            tap(shown(main).requireView().findViewById(R.id.clLanguage))
            // Confirming the language switch stores language type 1 in CacheUtil and in
            // MultiLanguageUtil.
            confirm()
            assertEquals(1, CacheUtil.currentLanguage)
            assertEquals(1, MultiLanguageUtil.getInstance().getLanguageType(main))
        } finally {
            // Restores language 0 even if an assert above failed, so later tests run in the
            // default language.
            CacheUtil.currentLanguage = 0
            TestServer.server.setConfig("alway_showmode7", "0")
        }
    }

    /**
     * The order list is empty at first, then shows a paid order after a pull-to-refresh.
     */
    @Test
    fun myOrdersListRefreshAndEmpty() {
        val main = mainScreen()
        codeLogin("13300133000")
        tap(openMine(main).requireView().findViewById(R.id.llOrderList))
        waitFor { navOf(main).currentDestination?.id == R.id.myorder_fragment }
        val page = shown(main).requireView()
        // The empty view shows once the first load returns no orders.
        waitFor { page.findViewById<View>(R.id.llEmpty)?.visibility == View.VISIBLE }
        // an order paid on the server shows after a pull-to-refresh
        runBlocking { RechargeRepo().getRechargeInfo("5", "30.0", "1", "0", "0", "1") }
        TestServer.server.markOrderPaid(TestServer.server.lastTradeNo())
        // Starts the pull-to-refresh in code; rows then waits for the list to be filled.
        page.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.smartRefresh).autoRefresh()
        val row = rows(page.findViewById(R.id.rvOrderList)).first()
        // The order row shows the pay-type label from text_ali, a date such as 2024-01-31 and a
        // time with optional seconds.
        assertEquals(main.getString(R.string.text_ali), row.text(R.id.tv_paytype))
        assertTrue(row.text(R.id.tv_time1).matches(Regex("\\d{4}-\\d{2}-\\d{2}")))
        assertTrue(row.text(R.id.tv_time2).matches(Regex("\\d{2}:\\d{2}(:\\d{2})?")))
        // The back button returns from the order list to the main fragment.
        tap(page.findViewById(R.id.ivBack))
        waitFor { navOf(main).currentDestination?.id == R.id.main_fragment }
    }
}
