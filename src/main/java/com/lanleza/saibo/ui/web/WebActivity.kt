/*
 * Shows a web page that is opened by an Intent. ParamUtil.initParam fills loadUrl and webTitle
 * from the extras. The shared initWebView then sets up the WebView and binds its load progress to
 * WebVM before the URL is loaded. Back, from the system or from the back icon, steps through the
 * page history before closing, and the WebView is destroyed with the activity.
 */
package com.lanleza.saibo.ui.web

import android.os.Bundle
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.base.BaseVmBindActivity
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.utils.Param
import com.lanleza.saibo.base_library.utils.ParamUtil
import com.lanleza.saibo.databinding.FragmentWebBinding

/**
 * 网页（Intent 打开，extras loadUrl、title）：隐私协议、用户协议、弹窗广告等；与 WebFragment 同一布局。
 */
class WebActivity : BaseVmBindActivity<FragmentWebBinding>() {

    @Param
    private var loadUrl: String? = null

    @Param("title")
    private var webTitle: String? = null

    private var webVM: WebVM? = null

    override fun getLayoutId(): Int? = R.layout.fragment_web

    override fun initViewModel() {
        webVM = getActivityViewModel(WebVM::class.java)
    }

    override fun init(savedInstanceState: Bundle?) {
        ParamUtil.initParam(this)
        binding.lifecycleOwner = this
        binding.vm = webVM
        binding.tvTitle.text = webTitle
        initWebView(binding.webView, webVM!!)
        // A missing loadUrl extra loads an empty URL instead of passing null.
        binding.webView.loadUrl(loadUrl ?: "")
        binding.ivBack.clickNoRepeat {
            onBackPressed()
        }
    }

    /**
     * Back walks the page history first, then closes the page.
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }
}
