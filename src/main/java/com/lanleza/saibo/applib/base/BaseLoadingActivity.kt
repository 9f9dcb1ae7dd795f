/*
 * Adds one full-window loading tip to the activity's decor view during init. The tip sits below
 * the status bar plus a 50dp band and above the navigation bar. Fragments attached to this
 * activity take loadingTip from it.
 */
package com.lanleza.saibo.applib.base

import android.os.Bundle
import android.widget.FrameLayout

import com.lanleza.saibo.applib.view.LoadingTip
import com.lanleza.saibo.base_library.base.BaseVmActivity
import com.lanleza.saibo.base_library.common.dip2px
import com.lanleza.saibo.base_library.utils.StatusUtils

abstract class BaseLoadingActivity : BaseVmActivity() {
    private var decorView: FrameLayout? = null
    var loadingTip: LoadingTip? = null

    override fun init(savedInstanceState: Bundle?) {
        // The cast assumes the window's decor view is a FrameLayout.
        decorView = window.decorView as FrameLayout
        val top = StatusUtils.getStatusBarHeight(this) + dip2px(50f)
        val bottom = StatusUtils.getNavigationBarHeight(this)
        // MATCH_PARENT both ways, so only the margins inset the tip.
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        layoutParams.topMargin = top
        layoutParams.bottomMargin = bottom
        loadingTip = LoadingTip(this)
        decorView?.addView(loadingTip, layoutParams)
    }
}
