/*
 * Callback for a click on a child view inside a BaseQuickAdapter list item, with that item's
 * position.
 */
package com.lanleza.saibo.common

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 列表子 View 点击回调
 */
interface OnChildItemClickListener {
    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}
