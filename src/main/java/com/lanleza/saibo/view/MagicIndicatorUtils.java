package com.lanleza.saibo.view;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Keeps a MagicIndicator in step with a ViewPager: scrolling or selecting a page moves the
 * indicator. The indicator's navigator must be set before the pages change.
 */
public class MagicIndicatorUtils {

    public static void bindForViewPager(ViewPager viewPager, MagicIndicator magicIndicator) {
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
