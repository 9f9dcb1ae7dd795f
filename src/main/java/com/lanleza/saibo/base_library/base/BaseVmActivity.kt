/*
 * A base activity that runs a fixed setup sequence in onCreate: an optional layout, the status bar
 * color, and the status bar style, then the initViewModel, observe and init hooks in that order.
 * Subclasses override those hooks, and ViewModels fetched through getActivityViewModel share one
 * provider scoped to this activity.
 */
package com.lanleza.saibo.base_library.base

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanleza.saibo.base_library.utils.ColorUtils
import com.lanleza.saibo.base_library.utils.StatusUtils

abstract class BaseVmActivity : AppCompatActivity() {

    var TAG = ""
    private var mActivityProvider: ViewModelProvider? = null

    @LayoutRes
    abstract fun getLayoutId(): Int?

    abstract fun init(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TAG = this.javaClass.name
        // A null layout id skips setContentView, leaving the subclass to set its own content.
        getLayoutId()?.let { setContentView(it) }
        setStatusColor()
        setSystemInvadeBlack()
        // ViewModels are created before observe so observers can attach to them, and both run
        // before init, which may start loading data.
        initViewModel()
        observe()
        init(savedInstanceState)
    }

    open fun initViewModel() {

    }

    open fun setStatusColor() {
        StatusUtils.setUseStatusBarColor(
            this, ColorUtils.parseColor("#00ffffff")
        )
    }

    open fun setSystemInvadeBlack() {
        StatusUtils.setSystemStatus(this, true, false);
    }

    open fun observe() {

    }

    // Resets the resources to the default configuration on every access
    override fun getResources(): Resources {
        val res = super.getResources()
        // A default Configuration resets fontScale to 1, so text sizes ignore the system font-size
        // setting.
        val cfg = Configuration()
        cfg.setToDefaults()
        res.updateConfiguration(cfg, res.displayMetrics)
        return res
    }

    protected fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T? {
        // The provider is created on the first call and reused after that; each class still maps
        // to one instance for this activity.
        return if (mActivityProvider == null) {
            mActivityProvider = ViewModelProvider(this)
            mActivityProvider?.get(modelClass)
        } else {
            mActivityProvider?.get(modelClass)
        }
    }

}
