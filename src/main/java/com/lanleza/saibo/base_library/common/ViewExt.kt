/*
 * Extension helpers for views. Includes a click debouncer whose one timestamp is shared by every
 * clickNoRepeat listener, dp and toast shortcuts that delegate to top-level functions with the
 * same names, and a fragment pager adapter. Also a page-selected hook, an IME search action and
 * SmartRefreshLayout presets.
 */
package com.lanleza.saibo.base_library.common

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 上一次有效点击的时间（所有 View 共用）
 */
private var lastClickTime = 0L

/**
 * 防止重复点击：距上一次有效点击不足 interval 毫秒的点击被丢弃
 */
fun View.clickNoRepeat(interval: Long = 400, onClick: (View) -> Unit) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        // lastClickTime is shared, so a tap on a different view inside the interval is also
        // dropped. With interval 400, taps at 1000 ms and 1300 ms keep only the first, and a tap
        // at 1400 ms passes. A clock that moves backwards gives a negative gap, which falls
        // outside the range, so that click passes too.
        if (lastClickTime != 0L && currentTime - lastClickTime in 0 until interval) {
            return@setOnClickListener
        }
        lastClickTime = currentTime
        onClick(it)
    }
}

/**
 * dp 转 px（与 CommonExt 的 dip2px(context, dp) 相同，写成扩展以便在 Context 内直接调用）
 */
fun Context.dip2px(dpValue: Float): Int {
    return dip2px(this, dpValue)
}

/**
 * "xxx".toast()，使用 Application Context
 */
fun String.toast(duration: Int = Toast.LENGTH_SHORT) {
    toast(this, duration)
}

/**
 * 版本比较：已安装的版本号低于服务器版本时返回 true（需要更新）
 */
fun compareTo(version: Int, string: String?): Boolean {
    // Resolves to an Int.compareTo(String?) overload, not Kotlin's numeric comparison, because the
    // argument is a String?.
    return version.compareTo(string)
}

/**
 * ViewPager 装载 Fragment，返回 ViewPager 以便继续设置
 */
fun ViewPager.initFragment(manager: FragmentManager, fragments: List<Fragment>): ViewPager {
    // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed. getItem indexes
    // the list on each call, so the list must not shrink while this adapter is attached.
    adapter = object : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment = fragments[position]
        override fun getCount(): Int = fragments.size
    }
    return this
}

/**
 * ViewPager 页面选中回调
 */
fun ViewPager.doSelected(selected: (Int) -> Unit) {
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            selected(position)
        }
    })
}

/**
 * 软键盘搜索键
 */
fun EditText.keyBoardSearch(onSearch: () -> Unit) {
    imeOptions = EditorInfo.IME_ACTION_SEARCH
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onSearch()
            // Returning true consumes the search action; any other action returns false and gets
            // the default handling.
            true
        } else {
            false
        }
    }
}

/**
 * 下拉刷新 + 上拉加载
 */
fun SmartRefreshLayout.smartConfig() {
    setEnableRefresh(true)
    setEnableLoadMore(true)
}

/**
 * 只下拉刷新，不加载更多
 */
fun SmartRefreshLayout.smartNoLoadMoreConfig() {
    setEnableRefresh(true)
    setEnableLoadMore(false)
}

/**
 * 结束刷新和加载
 */
fun SmartRefreshLayout.smartDismiss() {
    finishRefresh()
    finishLoadMore()
}
