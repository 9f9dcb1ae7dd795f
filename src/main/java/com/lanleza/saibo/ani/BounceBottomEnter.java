/*
 * Fades a view in while it rises from 250 dp below its place, overshoots to 30 px above, settles
 * at 10 px below and lands at 0, over 1000 ms.
 */
package com.lanleza.saibo.ani;

import android.util.DisplayMetrics;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 从底部弹入
 */
public class BounceBottomEnter extends BaseAnimatorSet {
    public BounceBottomEnter() {
        this.duration = 1000;
    }

    @Override
    public void setAnimation(View view) {
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationY", 250 * dm.density, -30, 10, 0));
    }
}
