/*
 * Moves a view down by 250 dp scaled by density, for example 750 px at density 3, while fading it
 * from opaque to transparent over 500 ms.
 */
package com.lanleza.saibo.ani;

import android.util.DisplayMetrics;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 向下滑出并淡出
 */
public class SlideBottomExit extends BaseAnimatorSet {
    public SlideBottomExit() {
        this.duration = 500;
    }

    @Override
    public void setAnimation(View view) {
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, 250 * dm.density),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
    }
}
