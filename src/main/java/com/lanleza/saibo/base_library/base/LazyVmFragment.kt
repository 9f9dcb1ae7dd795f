/*
 * Fragment base that defers setup to the first onResume while the fragment is visible, running
 * lazyInit once per view and resumeInit on every resume.
 */
package com.lanleza.saibo.base_library.base

import android.os.Bundle
import androidx.databinding.ViewDataBinding

/**
 * 懒加载基类
 */
abstract class LazyVmFragment<BD : ViewDataBinding> : BaseVmFragment<BD>() {

    private var isLoaded = false

    override fun onResume() {
        super.onResume()
        if (!isLoaded && !isHidden) {
            lazyInit() //懒加载的初始化操作,最好这个和init()只选择其中一个进行操作
            isLoaded = true
        }
        resumeInit() //每次fragment启动时的初始化操作
    }

    /**
     * 懒加载方式的初始化
     */
    abstract fun lazyInit()

    /**
     * 每次fragment启动时的初始化操作
     */
    open fun resumeInit() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting the flag here makes a recreated view run lazyInit again on its next resume.
        isLoaded = false
    }

    /**
     * 初始化交给lazyInit,所以这里该方法重写为空
     */
    override fun init(savedInstanceState: Bundle?) {}
}
