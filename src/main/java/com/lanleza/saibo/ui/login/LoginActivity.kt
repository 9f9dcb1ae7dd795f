/*
 * Drives the sign-in screen, which offers phone or email accounts with either a password or a
 * one-time code, plus a one-tap phone login through the FlyVerify SDK. Click handlers in initView
 * switch loginTag and the visible inputs, then login() locks the form and hands loginTag and the
 * secret to LoginVM, and the results come back through the LiveData watched in observe().
 * Requesting a code first shows a captcha page in a WebView whose script calls JsBridge; the code
 * itself is requested from the tecentVer observer, and its confirmation starts a 60-second
 * countdown on the button. loginTag and currentCodeTag are the state every handler reads, so a
 * mode switch must set both the tag and the matching visibility.
 */
package com.lanleza.saibo.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.fly.verify.CustomUIRegister
import cn.fly.verify.FlyVerify
import cn.fly.verify.VerifyCallback
import cn.fly.verify.common.exception.VerifyException
import cn.fly.verify.datatype.VerifyResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.base.BaseVmBindActivity
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.common.toast
import com.lanleza.saibo.base_library.utils.KeyBoardUtil
import com.lanleza.saibo.bean.TecentVerBean
import com.lanleza.saibo.common.OnChildItemClickListener
import com.lanleza.saibo.databinding.ActivityLoginBinding
import com.lanleza.saibo.ui.web.WebActivity
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.DevicesUtil
import com.lanleza.saibo.utils.languagelib.MultiLanguageUtil
import com.lanleza.saibo.view.MobCustomizeView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginActivity : BaseVmBindActivity<ActivityLoginBinding>() {
    /**
     * Holds the running countdown from startGetCodeDown so stop() can cancel it; it stays non-null
     * after disposal.
     */
    private var subscribe: Disposable? = null
    lateinit var loginVM: LoginVM
    /**
     * Recreated by initPopup on every tap of the country-code row.
     */
    private lateinit var popupWindowBotton: PopupWindow
    private lateinit var countryCodeAdapter: CountryCodeAdapter
    /**
     * Null until the first code request; initWebView runs only while it is null, so the WebView
     * and its JavaScript bridge are set up once.
     */
    private var webSettings: WebSettings? = null
    /**
     * Current sign-in mode: it picks which inputs are shown and which checks the login and code
     * buttons run, and it is passed to loginVM.login and getPhoneCode.
     */
    private var loginTag = LoginType.PhonePasswordLogin
    /**
     * true means code mode, false password mode; it survives switching between phone and email, so
     * each of those handlers picks its code or password variant from it.
     */
    private var currentCodeTag = false //当前label标签
    /**
     * Set on the first onResume so the soft-input mode is applied only once per instance.
     */
    private var haveShow = false
    /**
     * true while the password is masked; each tap on the eye button flips it.
     */
    private var hideEye = true  //密码眼睛

    enum class LoginType {
        //        邮箱验证码 邮箱密码登录 手机号验证码 手机号+密码登录
        PhonePasswordLogin,
        PhoneCodeLogin,
        EmailCodeLogin,
        EmailPasswordLogin,
        /**
         * Set only by the mobInfoData observer just before login(""); the error observer turns it
         * back into a phone mode.
         */
        MobLogin
    }


    override fun initViewModel() {
        // The !! turns a null result from getActivityViewModel into an exception here.
        loginVM = getActivityViewModel(LoginVM::class.java)!!
    }

    override fun init(savedInstanceState: Bundle?) {
        // Hands the ViewModel to the layout binding before the click handlers are attached.
        binding.vm = loginVM
        initView()
    }

    override fun attachBaseContext(newBase: Context) {
        // 加载并更新语言设置
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase))
        MultiLanguageUtil.getInstance().setConfiguration(newBase)
    }

    override fun onResume() {
        super.onResume()
        // Later resumes return here, so the mode is not reapplied.
        if (haveShow) {
            return
        }
        haveShow = true
        // ADJUST_PAN shifts the window to keep the focused field visible instead of resizing the
        // layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /**
     * 隐藏软键盘
     */
    fun hideSoftInput(): Boolean {
        //隐藏软键盘
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Any view in the window supplies the same window token; the country-code row is used
        // here. The method returns true in every case.
        inputMethodManager.hideSoftInputFromWindow(binding.llCountrycode.windowToken, 0)
        return true
    }

    private fun initMobLogin() {
        // The loading tip stays up across the SDK flow; every callback except onComplete dismisses
        // it.
        binding.loadingTip.loading()
        // The custom view and UI settings are registered before verify so the SDK page uses them.
        CustomUIRegister.addCustomizedUi(MobCustomizeView.buildCustomView(this), null)
        MobCustomizeView.customizeUi(this)
        FlyVerify.verify(object : VerifyCallback {
            override fun onOtherLogin() {
                binding.loadingTip.dismiss()
                toast(getString(R.string.text_otherlogin1))
            }

            override fun onUserCanceled() {
                binding.loadingTip.dismiss()
                toast(getString(R.string.text_otherlogin1))
            }

            override fun onComplete(data: VerifyResult) {
                binding.loadingTip.loading()
                // Loading stays on, and the server's answer arrives in the mobInfoData observer.
                loginVM.getMobPhone(data)
            }

            override fun onFailure(e: VerifyException) {
                binding.loadingTip.dismiss()
                e.printStackTrace()
                toast(getString(R.string.text_otherlogin))
                // After a failure the one-tap prompt and button are hidden, so the user continues
                // with the form.
                binding.phoneShow.visibility = View.GONE
                binding.btnMoblogin.visibility = View.GONE
            }
        })
    }

    override fun observe() {
        loginVM.loginLiveData.observe(this) { it ->
            toast(getString(R.string.text_loginsuccess))
            binding.loadingTip.dismiss()
            // The stored flag is true after a code-based or one-tap login, where no password was
            // typed, and false after a password login.
            CacheUtil.mmkv.encode(
                "show_modify_pwd",
                loginTag == LoginType.MobLogin || loginTag == LoginType.PhoneCodeLogin || loginTag == LoginType.EmailCodeLogin
            )
            finish()
        }
        loginVM.mobInfoData.observe(this) {
            // isValid is compared with the string "1"; any other value, null included, ends in the
            // failure toast.
            if ("1" == it.isValid) {
                loginTag = LoginType.MobLogin
                loginVM.phoneNum.set(it.phone)
                loginVM.phoneKey.set(it.phone_key)
                // The phone and phone_key set above carry the identity, so the secret passed is
                // empty.
                login("")
            } else {
                binding.loadingTip.dismiss()
                toast(getString(R.string.moblogin_failed_change))
            }
        }
        // Undoes the lock that login() set, so the user can edit and try again. A failed one-tap
        // login returns to the phone form on screen (one-tap is offered only there).
        loginVM.errorLiveData.observe(this) {
            if (loginTag == LoginType.MobLogin)
                loginTag = if (currentCodeTag) LoginType.PhoneCodeLogin else LoginType.PhonePasswordLogin
            setViewStatus(true)
            binding.loadingTip.dismiss()
            toast(it.errorMessage)
        }

        // The server has accepted the captcha result from JsBridge (checkCaptcha); the page is
        // closed and the code is requested for the current mode, phone or email.
        loginVM.tecentVer.observe(this) {
            binding.wbTencentver.visibility = View.GONE
            loginVM.getPhoneCode(loginTag)
        }
        loginVM.verifiCodeLiveData.observe(this) {
            toast(getString(R.string.verificode_success))
            binding.loadingTip.dismiss()
            // The button stays disabled and grey until stop() re-enables it, either when the
            // countdown ends or when the activity is destroyed.
            binding.btnGetcode.isEnabled = false
            binding.btnGetcode.setTextColor(resources.getColor(R.color.neutral))
            startGetCodeDown(60)
        }
    }

    /**
     * 开始倒计时
     */
    private fun startGetCodeDown(totalTime: Int) {
        // interval emits 0, 1, 2 and so on, the first after one second, on a background scheduler;
        // observeOn moves each tick to the main thread so the button can be updated.
        subscribe = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // With totalTime 60, the first tick (it = 0) shows "59s", and the tick it = 59, at
                // 60 seconds, gives 0 and calls stop(), so the button counts from 59s down to 1s.
                val remaining = totalTime - it - 1
                if (remaining <= 0) {
                    stop()
                } else {
                    binding.btnGetcode.text = "${remaining}s"
                }
            }
    }

    /**
     * 停止倒计时
     */
    fun stop() {
        // subscribe is null if no code was ever requested, as when onDestroy runs on a screen that
        // sent none.
        if (subscribe != null)
            subscribe!!.dispose()
        binding.btnGetcode.isEnabled = true
        binding.btnGetcode.text = getString(R.string.text_getcode)
        binding.btnGetcode.setTextColor(resources.getColor(R.color.green))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops ticks from touching the binding after the screen is gone.
        stop()
    }

    fun initView() {
        binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        //手机登录点击
        binding.btnPhonelogin.clickNoRepeat {
            // Clearing the field first means the else branch below runs, showing the one-tap
            // prompt and button.
            binding.etPhoneNum.setText("")
            if (binding.etPhoneNum.text.toString().isNotEmpty()) {
                binding.phoneShow.visibility = View.GONE
                binding.btnMoblogin.visibility = View.GONE
            } else {
                binding.phoneShow.visibility = View.VISIBLE
                binding.btnMoblogin.visibility = View.VISIBLE
            }
            binding.btnEmaillogin.isEnabled = true
            binding.btnPhonelogin.isEnabled = false
            // Only the phone-code variant shows the country-code row; phone-password hides it.
            if (currentCodeTag) {
                binding.btnGetcode.visibility = View.VISIBLE
                binding.btnPwdshow.visibility = View.GONE
                loginTag = LoginType.PhoneCodeLogin
                binding.etcode.visibility = View.VISIBLE
                // INVISIBLE, unlike GONE, keeps the password field's space in the layout.
                binding.etPassword.visibility = View.INVISIBLE
                binding.llCountrycode.visibility = View.VISIBLE
                binding.etPhoneNum.hint = getString(R.string.text_phonehint)
            } else {
                binding.btnGetcode.visibility = View.GONE
                binding.btnPwdshow.visibility = View.VISIBLE
                loginTag = LoginType.PhonePasswordLogin
                binding.etcode.visibility = View.GONE
                binding.etPassword.visibility = View.VISIBLE
                binding.llCountrycode.visibility = View.GONE
                binding.etPhoneNum.hint = getString(R.string.text_phonehint)
            }
        }
        //已用手机号一键login
        binding.btnMoblogin.clickNoRepeat {
            initMobLogin()
        }
        //邮箱login点击
        binding.btnEmaillogin.clickNoRepeat {
            // Email mode hides the one-tap controls, and in email-code mode the text watchers keep
            // them hidden when fields are emptied.
            binding.etPhoneNum.setText("")
            binding.phoneShow.visibility = View.GONE
            binding.btnMoblogin.visibility = View.GONE
            binding.btnPhonelogin.isEnabled = true
            binding.btnEmaillogin.isEnabled = false
            binding.etPhoneNum.hint = getString(R.string.text_emailhint)
            if (currentCodeTag) {
//                    验证码
                loginTag = LoginType.EmailCodeLogin
                binding.etcode.visibility = View.VISIBLE
                binding.etPassword.visibility = View.INVISIBLE
                binding.btnGetcode.visibility = View.VISIBLE
                binding.btnPwdshow.visibility = View.GONE
                // The country-code row is hidden in both email variants.
                binding.llCountrycode.visibility = View.GONE
            } else {
//                    密码
                loginTag = LoginType.EmailPasswordLogin
                binding.etcode.visibility = View.GONE
                binding.etPassword.visibility = View.VISIBLE
                binding.btnGetcode.visibility = View.GONE
                binding.btnPwdshow.visibility = View.VISIBLE
                binding.llCountrycode.visibility = View.GONE
            }
        }
        //        密码眼睛点击
        binding.btnPwdshow.clickNoRepeat {
            hideEye = !hideEye
            if (hideEye) {
                binding.btnPwdshow.setBackgroundResource(R.mipmap.eye_close)
                // PasswordTransformationMethod masks the characters, while
                // HideReturnsTransformationMethod shows them as typed.
                binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                binding.btnPwdshow.setBackgroundResource(R.mipmap.eye_open)
                binding.etPassword.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            }
        }
        //      国家区号选择
        binding.llCountrycode.clickNoRepeat {
            initPopup()
        }
        //        是否用验证码login or 密码login
        binding.tvChangeLogin.clickNoRepeat {
            currentCodeTag = !currentCodeTag
            // The label names the other mode, the one a tap would switch to.
            val text = if (currentCodeTag)
                R.string.text_passwordlogin
            else
                R.string.text_codelogin
            binding.tvChangeLogin.text = getString(text)
            if (currentCodeTag) {
                //转入验证码login状态
                binding.etcode.visibility = View.VISIBLE
                binding.etPassword.visibility = View.INVISIBLE
                // Only the four form modes are mapped; MobLogin falls to the empty else and keeps
                // its tag while the inputs still change.
                when (loginTag) {
                    LoginType.PhonePasswordLogin -> {
                        loginTag = LoginType.PhoneCodeLogin
                        binding.btnGetcode.visibility = View.VISIBLE
                        binding.btnPwdshow.visibility = View.GONE
                        binding.llCountrycode.visibility = View.VISIBLE
                    }

                    LoginType.EmailPasswordLogin -> {
                        loginTag = LoginType.EmailCodeLogin
                        binding.btnGetcode.visibility = View.VISIBLE
                        binding.btnPwdshow.visibility = View.GONE
                        binding.llCountrycode.visibility = View.GONE
                    }
                    else -> {
                    }
                }
            } else {
                binding.etcode.visibility = View.GONE
                binding.etPassword.visibility = View.VISIBLE
                when (loginTag) {
                    LoginType.PhoneCodeLogin -> {
                        loginTag = LoginType.PhonePasswordLogin
                        binding.btnGetcode.visibility = View.GONE
                        binding.btnPwdshow.visibility = View.VISIBLE
                        binding.llCountrycode.visibility = View.GONE
                    }
                    LoginType.EmailCodeLogin -> {
                        loginTag = LoginType.EmailPasswordLogin
                        binding.btnGetcode.visibility = View.GONE
                        binding.btnPwdshow.visibility = View.VISIBLE
                        binding.llCountrycode.visibility = View.GONE
                    }
                    else -> {
                    }
                }
            }
        }
        binding.btnGetcode.clickNoRepeat {
            KeyBoardUtil.closeKeyboard(binding.etPhoneNum, this@LoginActivity)
            // An email-code request with a valid address goes on. Otherwise a toast stops the
            // request unless the mode is phone-code and either the area code is not "86" or the
            // number passes isMobileNO. Because && binds before ||, phone-code with area code "44"
            // skips the mobile format check, and email-code with a bad address always stops.
            if (DevicesUtil.isEMail(binding.etPhoneNum.text.toString()) && loginTag == LoginType.EmailCodeLogin) {
                //邮箱登录 + 邮箱地址是正确的 → 就往下走
            } else if (!DevicesUtil.isMobileNO(binding.etPhoneNum.text.toString()) && loginVM.areaCode.get() == "86" ||
                loginTag != LoginType.PhoneCodeLogin
            ) {
                toast(getString(R.string.text_input_correct))
                return@clickNoRepeat
            }
            if(webSettings == null){
                initWebView()
            }
            binding.wbTencentver.visibility = View.VISIBLE
            // Each request reloads the bundled captcha page from assets, and the page reports back
            // through JsBridge.getData.
            binding.wbTencentver.loadUrl("file:///android_asset/tencent_sms.html")
        }
        //login
        binding.btnLogin.clickNoRepeat {
            // The agreement checkbox must be ticked before any other check runs.
            if(!binding.btnCheck.isChecked){
                toast(getString(R.string.sure_btncheck))
                return@clickNoRepeat
            }
            KeyBoardUtil.closeKeyboard(binding.etPhoneNum, this@LoginActivity)
            KeyBoardUtil.closeKeyboard(binding.etPassword, this@LoginActivity)
            // The account value is read from loginVM.phoneNum rather than from the EditText, and
            // both phone and email modes use it.
            if (loginVM.phoneNum.get()!!.isEmpty()) {
                toast(getString(R.string.text_phonehint))
                return@clickNoRepeat
            }
            // Password modes take the secret from loginVM.password. Code and one-tap modes take
            // the text of etcode, which must be exactly six characters, so "12345" gets the
            // correct-code toast.
            val codeOrpassword = if (loginTag == LoginType.PhonePasswordLogin
                || loginTag == LoginType.EmailPasswordLogin
            ) {
                if (loginVM.password.get()!!.isEmpty()) {
                    toast(getString(R.string.text_passwordhint))
                    return@clickNoRepeat
                }
                loginVM.password.get()!!
            } else {
                if (binding.etcode.text.toString().isEmpty()) {
                    toast(getString(R.string.text_code))
                    return@clickNoRepeat
                } else if (binding.etcode.text.toString().length != 6) {
                    toast(getString(R.string.text_correct_code))
                    return@clickNoRepeat
                }
                binding.etcode.text.toString()
            }
            // login locks the form, and the error observer unlocks it.
            login(codeOrpassword)
        }
//      隐藏软键盘
        binding.clRoot.setOnClickListener {
            hideSoftInput()
        }
//        购买专业版
        binding.tvBuy.clickNoRepeat {
            // The page address and title travel in the extras under "loadUrl" and "title".
            val intent = Intent(this@LoginActivity, WebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("loadUrl", "https://www.app-vendor.example/article/client/6547.html")
            bundle.putString("title", getString(R.string.text_saibo_buypro))
            intent.putExtras(bundle)
            startActivity(intent)
        }
//        隐私协议
        binding.tvYs.clickNoRepeat {
            val intent = Intent(this@LoginActivity, WebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("loadUrl", "https://www.app-policy.example/privacy/index.html")
            bundle.putString("title", getString(R.string.text_saibo_pripro))
            intent.putExtras(bundle)
            startActivity(intent)
        }
//        输入框监听
        binding.etPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    // In phone modes a non-digit drops the last character. setText fires this
                    // watcher again, so typing "13a" becomes "13", while pasting "a1b" trims to
                    // "a1", then "a", then "" and lands in the empty branch.
                    if (!isNumber(s.toString()) && (loginTag == LoginType.PhoneCodeLogin || loginTag == LoginType.PhonePasswordLogin)) {
                        binding.etPhoneNum.setText(s.subSequence(0, s.length - 1).toString())
                        return
                    }
                    // Any text hides the one-tap prompt and button.
                    binding.phoneShow.visibility = View.GONE
                    binding.btnMoblogin.visibility = View.GONE
                } else {
                    // Emptying the field shows them again in every mode except email-code.
                    if (loginTag != LoginType.EmailCodeLogin) {
                        binding.phoneShow.visibility = View.VISIBLE
                        binding.btnMoblogin.visibility = View.VISIBLE
                    }
                }
            }
        })

        // Applies the same show and hide rule as the account field, without filtering characters.
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    binding.phoneShow.visibility = View.GONE
                    binding.btnMoblogin.visibility = View.GONE
                } else {
                    if (loginTag != LoginType.EmailCodeLogin) {
                        binding.phoneShow.visibility = View.VISIBLE
                        binding.btnMoblogin.visibility = View.VISIBLE
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Applies the same show and hide rule to the code field.
        binding.etcode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if(s!=null && s.isNotEmpty()){
                    binding.phoneShow.visibility = View.GONE
                    binding.btnMoblogin.visibility = View.GONE
                }
                else{
                    if (loginTag != LoginType.EmailCodeLogin) {
                        binding.phoneShow.visibility = View.VISIBLE
                        binding.btnMoblogin.visibility = View.VISIBLE
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    //给服务器发送验证码, 获取数据
    inner class JsBridge {
        /**
         * The page script calls this as jsBridge.getData with a JSON string that Gson maps to
         * TecentVerBean. JavaScript interface methods run on a WebView background thread, so the
         * ViewModel work is posted to the main thread through lifecycleScope, which also drops it
         * once the activity is destroyed.
         */
        @JavascriptInterface
        fun getData(data: String) {
            var tecentModel = Gson().fromJson<TecentVerBean>(data, TecentVerBean::class.java)
            lifecycleScope.launch(Dispatchers.Main) {
                loginVM.tecentVerData = tecentModel
                loginVM.checkCaptcha(tecentModel.ticket, tecentModel.randstr)
            }

        }
    }

    /**
     * Returns true only for a non-empty string whose every character is a digit: "0138" gives
     * true, while "" and "13 8" give false. Character.isDigit also accepts digits from other
     * scripts.
     */
    fun isNumber(str: String?): Boolean {
        if (str.isNullOrEmpty())
            return false
        for (i in str.indices) {
            if (!Character.isDigit(str[i]))
                return false
        }
        return true
    }

    /**
     * Called once, on the first code request.
     */
    fun initWebView() {
        binding.wbTencentver.setBackgroundColor(Color.TRANSPARENT)
        webSettings = binding.wbTencentver.settings
        webSettings?.useWideViewPort = true
        webSettings?.loadWithOverviewMode = true
        // LOAD_NO_CACHE makes the captcha page fetch its resources each time instead of using the
        // cache.
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing it to
        // a browser.
        binding.wbTencentver.webViewClient = object : WebViewClient() {}
        webSettings?.javaScriptEnabled = true
        // The bridge is exposed to the page's JavaScript as the global jsBridge.
        binding.wbTencentver.addJavascriptInterface(JsBridge(), "jsBridge")
    }

    /**
     * Every path to the ViewModel's login goes through here, so the form is always locked and the
     * loading tip shown first.
     */
    private fun login(codeOrpassword: String) {
        setViewStatus(false)
        binding.loadingTip.loading()
        loginVM.login(loginTag, codeOrpassword)
    }

    /**
     * 登录或取消时的viewstatus
     */
    private fun setViewStatus(lockStatus: Boolean) {
        // lockStatus true enables the fields and hides the progress indicator, and false disables
        // them and shows it. Only llLogin and the account and password fields are toggled; etcode
        // stays editable.
        binding.llLogin.isEnabled = lockStatus
        binding.etPhoneNum.isEnabled = lockStatus
        binding.etPassword.isEnabled = lockStatus
        if (lockStatus) {
            binding.indicatorView.visibility = View.GONE
            binding.indicatorView.hide()
        } else {
            binding.indicatorView.visibility = View.VISIBLE
            binding.indicatorView.show()
        }
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_login
    }


    /**
     * Builds a new popup and adapter on each call.
     */
    private fun initPopup() {
        //设置contentView
        val contentView =
            LayoutInflater.from(this@LoginActivity).inflate(R.layout.pop_countrycode, null)
        popupWindowBotton = PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindowBotton.contentView = contentView
        val lp = window.attributes //获取当前Activity所在的窗体
        // Dims the whole activity window while the list is open; the dismiss listener below
        // restores alpha 1.
        lp.alpha = 0.5f //设置透明度为0.5f
        window.attributes = lp
        popupWindowBotton.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With a transparent background set, outside taps dismiss the popup.
        popupWindowBotton.isOutsideTouchable = true //点击外部popupWindow dismiss
        popupWindowBotton.animationStyle = R.style.anim_menu_bottom //设置加载动画
        popupWindowBotton.isClippingEnabled = true
        popupWindowBotton.showAsDropDown(binding.llCountrycode)
        val recyle = contentView.findViewById<RecyclerView>(R.id.recyleview)
        val layoutManager = LinearLayoutManager(this@LoginActivity)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyle.layoutManager = layoutManager
        recyle.itemAnimator = DefaultItemAnimator()
        countryCodeAdapter = CountryCodeAdapter()
        recyle.adapter = countryCodeAdapter
        val countryCodeList = CacheUtil.countryCodeList
        countryCodeAdapter.setNewData(countryCodeList)
        countryCodeAdapter.setOnChildItemClickListener(object : OnChildItemClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // position indexes CacheUtil.countryCodeList, the same list given to the adapter.
                val dataBean =
                    CacheUtil.countryCodeList[position]
                // Flag drawables are looked up by name, so a locale of "CN" gives "flag_cn";
                // getIdentifier returns 0 when no such drawable exists.
                val id =
                    resources.getIdentifier(
                        "flag_" + dataBean.locale?.lowercase(Locale.getDefault()),
                        "drawable",
                        packageName
                    )
                // The label shows the code after "+ ", for example "+ 86".
                binding.tvCountrycode.text = "+ " + dataBean.code
                binding.ivImg.setImageResource(id)
                // areaCode holds the dialing code, e.g. "86". The code-request check tests it to
                // decide whether the mobile-number format applies.
                loginVM.areaCode.set(dataBean.code.toString())
                popupWindowBotton.dismiss()
            }
        })
        recyle.adapter = countryCodeAdapter
        // Restores full window opacity however the popup closes, whether by a selection or by an
        // outside tap.
        popupWindowBotton.setOnDismissListener {
            val lp = window.attributes
            lp.alpha = 1f
            window.attributes = lp
        }
    }
}
