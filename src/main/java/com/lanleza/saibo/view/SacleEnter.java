/*
 * Scale-in animation: with a duration of 1000 set in the constructor, the view grows on both axes
 * from 0 past 1.2, dips to 0.9 and settles at 1.0.
 */
package com.lanleza.saibo.view;

import android.view.View;

import com.lanleza.saibo.ani.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class SacleEnter extends BaseAnimatorSet {
    public SacleEnter(){ 
        this.duration = 1000;
    }
    @Override
    public void setAnimation(View view ) {
        animatorSet.playTogether(

                ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.2f,0.9f,1.0f),
                ObjectAnimator.ofFloat(view,"scaleY", 0.0f, 1.2f,0.9f,1.0f)
        );
    }
}
