package com.lanleza.saibo.applib.base

import android.content.Context
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import com.lanleza.saibo.applib.view.LoadingTip
import com.lanleza.saibo.base_library.base.BaseVmFragment
import com.lanleza.saibo.base_library.utils.StatusUtils

abstract class BaseLoadingFragment<BD : ViewDataBinding> : BaseVmFragment<BD>() {
    protected var loadingTip: LoadingTip? = null

    /**
     * Only a BaseLoadingActivity host supplies a tip; otherwise loadingTip stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseLoadingActivity) {
            this.loadingTip = context.loadingTip
        }
    }

    /**
     * 设置加载框位置
     * @param [topMargin] 顶部间距
     * @param [bottomMargin] 底部间距
     */
    protected fun setLoadingMargin(topMargin: Int, bottomMargin: Int) {
        val top = topMargin + StatusUtils.getStatusBarHeight(mActivity)
        val bottom = bottomMargin + StatusUtils.getNavigationBarHeight(mActivity)
        // Needs loadingTip to be set; with a null loadingTip this cast throws.
        val layoutParams = (loadingTip?.layoutParams) as ViewGroup.MarginLayoutParams
        layoutParams.apply {
            this.topMargin = top
            this.bottomMargin = bottom
        }
        // Reassigning the params makes the view request a new layout with the new margins.
        loadingTip?.layoutParams = layoutParams
    }

}
