/*
 * Navigator adapter that makes one text title per entry in titles, colored tab_text normally and
 * main_color when selected, plus a line indicator in main_color. Tapping a title only passes its
 * index to onTabClick; the caller must move the pager.
 */
package com.lanleza.saibo.common

import android.content.Context
import androidx.core.content.ContextCompat
import com.lanleza.saibo.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * MagicIndicator 的文字标签：点击标签回调其下标（由调用方切换 ViewPager）
 */
class TabNavigatorAdapter(
    private val titles: List<String>,
    private val onTabClick: (Int) -> Unit
) : CommonNavigatorAdapter() {

    override fun getCount(): Int = titles.size

    /**
     * The index is fixed when the title view is built, so the third title always reports 2.
     */
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = SimplePagerTitleView(context)
        titleView.text = titles[index]
        titleView.normalColor = ContextCompat.getColor(context, R.color.tab_text)
        titleView.selectedColor = ContextCompat.getColor(context, R.color.main_color)
        titleView.setOnClickListener { onTabClick(index) }
        return titleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.setColors(ContextCompat.getColor(context, R.color.main_color))
        return indicator
    }
}
