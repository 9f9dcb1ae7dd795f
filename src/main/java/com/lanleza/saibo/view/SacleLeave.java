/*
 * Scale-out animation: scaleX and scaleY run together from 1.0 to 0.0, shrinking the view away,
 * with the duration left at the base class value.
 */
package com.lanleza.saibo.view;

import android.view.View;

import com.lanleza.saibo.ani.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class SacleLeave extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view ) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(view,"scaleY", 1.0f, 0.0f)
        );
    }
}
