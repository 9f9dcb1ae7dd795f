/*
 * Base for a view's enter and exit animations. A subclass puts its animators into animatorSet in
 * setAnimation. playOn runs start, which resets the view's alpha, scale, translation and rotation,
 * builds a fresh AnimatorSet, applies duration and forwards the set's events to the listener given
 * through listener. start reads duration and listener again on each run, so both must be set
 * before playOn to affect that run.
 */
package com.lanleza.saibo.ani;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

/**
 * 对话框等 View 的进出场动画基类：子类在 setAnimation 中往 animatorSet 里放动画
 */
public abstract class BaseAnimatorSet {
    /**
     * 动画时长（毫秒）
     */
    protected long duration = 500;
    /**
     * This field is replaced on every start, so a subclass must add animators to it only from
     * inside setAnimation.
     */
    protected AnimatorSet animatorSet = new AnimatorSet();
    private AnimatorListener listener;

    public abstract void setAnimation(View view);

    protected void start(final View view) {
        // Resetting first means a view left half-faded or moved by an earlier run starts again
        // from alpha 1, scale 1 and zero offsets and rotation.
        reset(view);
        // 每次播放用新的 AnimatorSet，避免重复播放时动画和监听叠加
        animatorSet = new AnimatorSet();
        setAnimation(view);
        // setDuration is applied after setAnimation, so this value replaces any duration a
        // subclass set on its individual animators.
        animatorSet.setDuration(duration);
        if (listener != null) {
            // The listener is copied into a final local so the anonymous adapter can capture it,
            // and a later listener() call does not change an animation that has already started.
            final AnimatorListener l = listener;
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    l.onAnimationStart(animator);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    l.onAnimationEnd(animator);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    l.onAnimationCancel(animator);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    l.onAnimationRepeat(animator);
                }
            });
        }
        animatorSet.start();
    }

    /**
     * 恢复 View 的初始状态
     */
    public static void reset(View view) {
        ViewHelper.setAlpha(view, 1);
        ViewHelper.setScaleX(view, 1);
        ViewHelper.setScaleY(view, 1);
        ViewHelper.setTranslationX(view, 0);
        ViewHelper.setTranslationY(view, 0);
        ViewHelper.setRotation(view, 0);
        ViewHelper.setRotationY(view, 0);
        ViewHelper.setRotationX(view, 0);
    }

    /**
     * Returns this so the call can be chained before playOn; passing null turns off event
     * forwarding for later runs.
     */
    public BaseAnimatorSet listener(AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void playOn(View view) {
        start(view);
    }

    public interface AnimatorListener {
        void onAnimationStart(Animator animator);

        void onAnimationRepeat(Animator animator);

        void onAnimationEnd(Animator animator);

        void onAnimationCancel(Animator animator);
    }
}
