/*
 * Base activity that inflates a data-binding layout and then runs setup hooks in a fixed order:
 * status bar styling, initViewModel, observe, then init. Subclasses supply the layout and init,
 * and getActivityViewModel gives them activity-scoped ViewModels from one provider that is built
 * lazily.
 */
package com.lanleza.saibo.base_library.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanleza.saibo.base_library.utils.ColorUtils
import com.lanleza.saibo.base_library.utils.StatusUtils
import com.tencent.mmkv.MMKV

/**
 * 基于VB&VM&LiveData的Activity基类
 */
abstract class BaseVmBindActivity<T : ViewDataBinding> : AppCompatActivity() {

    var TAG: String = ""
    lateinit var binding: T
        protected set
    private var mActivityProvider: ViewModelProvider? = null
    var mmkv: MMKV = MMKV.defaultMMKV()

    /**
     * 布局ID
     */
    abstract fun getLayoutId(): Int?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // TAG holds the runtime class's full name, so each subclass logs under its own name.
        TAG = javaClass.name
        // When getLayoutId returns null, no content view is set and binding stays uninitialized,
        // so reading it then throws UninitializedPropertyAccessException.
        getLayoutId()?.let {
            binding = DataBindingUtil.setContentView(this, it)
        }
        setStatusColor()
        setSystemInvadeBlack()
        // ViewModels are set up before observe so its subscriptions can reach them, and both run
        // before init.
        initViewModel()
        observe()
        init(savedInstanceState)
    }

    open fun setStatusColor() {
        StatusUtils.setUseStatusBarColor(this, ColorUtils.parseColor("#00ffffff"))
    }

    open fun setSystemInvadeBlack() {
        StatusUtils.setSystemStatus(this, true, true)
    }

    /**
     * 如果childDataBinding布局中的VM只针对本模块使用，直接this以模块内共享
     */
    open fun initViewModel() {

    }

    /**
     * 绑定ViewModel
     */
    protected fun <VM : ViewModel> getActivityViewModel(modelClass: Class<VM>): VM? {
        // The provider is built once and reused, and it returns the same ViewModel instance for
        // each class for as long as this activity's store lives.
        if (mActivityProvider == null) {
            mActivityProvider = ViewModelProvider(this)
        }
        return mActivityProvider?.get(modelClass)
    }

    /**
     * livedata的订阅在此集中处理
     */
    open fun observe() {

    }

    /**
     * 所有初始化放在该方法
     */
    abstract fun init(savedInstanceState: Bundle?)

}
