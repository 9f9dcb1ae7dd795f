/*
 * Overlay that shows a spinning loading indicator, an empty-data panel or a network-error panel,
 * and stays hidden until one of them is requested. Each show method makes the overlay visible and
 * hides the other panels. Tapping the error panel after a reload callback has been set returns to
 * the loading state and then runs that callback.
 */
package com.lanleza.saibo.applib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lanleza.saibo.databinding.LoadingTipBinding

/**
 * 加载状态视图（布局 loading_tip）：加载中 / 空数据 / 网络错误，默认隐藏
 */
class LoadingTip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: LoadingTipBinding =
        LoadingTipBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null until setReloadListener is called; while it is null, taps on the error panel do
     * nothing.
     */
    private var reloadListener: (() -> Unit)? = null

    init {
        // 显示时拦截点击，不让下层视图响应
        isClickable = true
        binding.llInternetError.setOnClickListener {
            reloadListener?.let {
                // Loading is shown before the callback runs, so a state that the callback sets
                // synchronously, such as showInternetError, is not overwritten.
                loading()
                it.invoke()
            }
        }
        // Starts hidden; the first loading or show call makes the overlay visible.
        dismiss()
    }

    /**
     * 加载中
     */
    fun loading() {
        visibility = View.VISIBLE
        binding.llEmpty.visibility = View.GONE
        binding.llInternetError.visibility = View.GONE
        binding.indicatorView.visibility = View.VISIBLE
        binding.indicatorView.show()
    }

    /**
     * 隐藏
     */
    fun dismiss() {
        binding.indicatorView.hide()
        visibility = View.GONE
    }

    /**
     * 空数据
     */
    fun showEmpty() {
        visibility = View.VISIBLE
        binding.indicatorView.hide()
        binding.indicatorView.visibility = View.GONE
        binding.llInternetError.visibility = View.GONE
        binding.llEmpty.visibility = View.VISIBLE
    }

    /**
     * 网络错误，点击后调用 setReloadListener 设置的重新加载
     */
    fun showInternetError() {
        visibility = View.VISIBLE
        binding.indicatorView.hide()
        binding.indicatorView.visibility = View.GONE
        binding.llEmpty.visibility = View.GONE
        binding.llInternetError.visibility = View.VISIBLE
    }

    fun setReloadListener(listener: () -> Unit) {
        reloadListener = listener
    }
}
