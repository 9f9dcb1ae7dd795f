/*
 * Shows a web page as a navigation destination, taking loadUrl and title as @Param arguments. It
 * also defines initWebView, the WebView setup shared with WebActivity. Back, from the system
 * dispatcher or the back icon, goes through goBack, which walks the page history before navigating
 * up. When the page whose title matches text_paypal is destroyed, a PayPalEvent is posted on
 * EventBus for the page that opened it.
 */
package com.lanleza.saibo.ui.web

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import com.lanleza.saibo.App
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.base.BaseVmFragment
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.utils.Param
import com.lanleza.saibo.databinding.FragmentWebBinding
import com.lanleza.saibo.event.PayPalEvent
import org.greenrobot.eventbus.EventBus

/**
 * 网页（导航目的地 web_fragment），参数 loadUrl、title。
 * 充值页的 PayPal 支付也在这里打开（title 为 text_paypal）：离开该页面时发 PayPalEvent，充值页据此查询订单。
 */
class WebFragment : BaseVmFragment<FragmentWebBinding>() {

    @Param
    private var loadUrl: String? = null

    @Param
    private var title: String? = null

    private lateinit var webVM: WebVM

    override fun getLayoutId(): Int? = R.layout.fragment_web

    override fun initViewModel() {
        webVM = getFragmentViewModel(WebVM::class.java)
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.vm = webVM
        binding.tvTitle.text = title
        initWebView(binding.webView, webVM)
        binding.webView.loadUrl(loadUrl ?: "")
        // Back walks the page history first, then leaves the page.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    goBack()
                }
            })
    }

    override fun onClick() {
        binding.ivBack.clickNoRepeat {
            goBack()
        }
    }

    private fun goBack() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            nav().navigateUp()
        }
    }

    override fun onDestroyView() {
        // Done in onDestroyView because the view, and its WebView, can be torn down while the
        // fragment itself stays in the back stack.
        binding.webView.destroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The PayPal page has returned: the recharge page queries the order. It is posted after
        // this navigation step, once the recharge page's view (and its subscription) is back.
        if (title == getString(R.string.text_paypal)) {
            App.appHandler.post {
                EventBus.getDefault().post(PayPalEvent())
            }
        }
    }
}

/**
 * WebFragment 与 WebActivity 共用的 WebView 设置：开启 JS 与 DOM storage，链接在本页内打开，
 * http(s) 以外的链接（支付、电话等）交给系统；加载进度显示在 vm 上。
 */
@SuppressLint("SetJavaScriptEnabled")
internal fun initWebView(webView: WebView, webVM: WebVM) {
    webView.settings.javaScriptEnabled = true
    webView.settings.domStorageEnabled = true
    webView.settings.useWideViewPort = true
    webView.settings.loadWithOverviewMode = true
    // Resets the bar to 0 of 100 and shows it before the first load reports any progress.
    webVM.maxProgress.set(100)
    webVM.progress.set(0)
    webVM.isVisible.set(true)
    webView.webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url
            if (url.scheme == "http" || url.scheme == "https") {
                return false
            }
            try {
                // If no app handles the scheme, the exception is only logged and true is still
                // returned, so the WebView stays on the current page.
                view.context.startActivity(Intent(Intent.ACTION_VIEW, url))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            return true
        }
    }
    webView.webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            webVM.progress.set(newProgress)
            // The bar hides only at completion: 40 keeps it visible, 100 hides it.
            webVM.isVisible.set(newProgress < 100)
        }
    }
}
