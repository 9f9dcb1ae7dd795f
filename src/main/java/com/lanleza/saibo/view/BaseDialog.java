/*
 * Provides an abstract dialog with the SettingDialog style and a transparent window. Subclasses
 * build it through initView and then initData, both called from onCreate in that order. Optional
 * BaseAnimatorSet animations play on the root view when the window is attached and before the real
 * dismissal. Listener callbacks set and clear two flags so that back presses are ignored while
 * either animation runs. show() also applies immersive full-screen flags to the dialog window.
 */
package com.lanleza.saibo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.lanleza.saibo.R;
import com.lanleza.saibo.ani.BaseAnimatorSet;

/**
 * 基础dialog
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;
    /**
     * Set to the runtime subclass's simple name, so log lines show which dialog was dismissed.
     */
    protected String TAG;
    protected DisplayMetrics dm;
    //取消
    protected boolean cancel;
    //私有
    private View view;
    //动画集合
    private BaseAnimatorSet showAnim;
    /**
     * When set, dismiss() waits for this animation to end or be cancelled before the window
     * actually closes.
     */
    private BaseAnimatorSet dismissAnim;
    //状态
    private boolean isShowAnim;
    /**
     * Set to true only between the start and the end or cancel of the matching animation, and read
     * by onBackPressed.
     */
    private boolean isDismissAnim;

    public BaseDialog(Context context) {
        super(context, R.style.SettingDialog);
        this.context = context;
        TAG = getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept in a field because both animations play on it later.
        view = initView();
        // The window background is made transparent so that only the inflated layout is drawn.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(view);
        // initData runs after setContentView, so findViewById in subclasses can find the layout's
        // views.
        initData();
    }

    /**
     * Records the value in cancel before passing it to Dialog, so subclasses can read the current
     * setting.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.cancel = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    /**
     * 处理消失动画
     */
    @Override
    public void dismiss() {
        Log.d(TAG, "dismiss");
        // The real dismissal is deferred to the animation's end or cancel callback.
        if (dismissAnim != null) {
            dismissAnim
                    .listener(new BaseAnimatorSet.AnimatorListener() {
                        @Override
                        public void onAnimationStart(
                                com.nineoldandroids.animation.Animator animation) {
                            isDismissAnim = true;
                        }

                        @Override
                        public void onAnimationEnd(
                                com.nineoldandroids.animation.Animator animation) {
                            isDismissAnim = false;
                            // superDismiss goes straight to Dialog.dismiss. Calling dismiss() here
                            // would start the animation again and never close the window.
                            superDismiss();
                        }

                        @Override
                        public void onAnimationCancel(
                                com.nineoldandroids.animation.Animator animation) {
                            isDismissAnim = false;
                            superDismiss();
                        }

                        @Override
                        public void onAnimationRepeat(
                                com.nineoldandroids.animation.Animator animation) {

                        }
                    }).playOn(view);
        } else {
            // Without a dismiss animation the window closes at once.
            superDismiss();
        }
    }

    /**
     * 展现动画
     */
    @Override
    public void onAttachedToWindow() {
        // Runs each time the dialog window is attached, that is, on each show, so the show
        // animation replays every time.
        super.onAttachedToWindow();
        if (showAnim != null) {
            showAnim.listener(new BaseAnimatorSet.AnimatorListener() {
                @Override
                public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                    isShowAnim = true;
                }

                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                    isShowAnim = false;
                }

                @Override
                public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                    isShowAnim = false;
                }

                @Override
                public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
                }
            }).playOn(view);
        } else {
            BaseAnimatorSet.reset(view);
        }
    }

    /**
     * Closes the window through Dialog.dismiss without playing any dismiss animation.
     */
    public void superDismiss() {
        super.dismiss();
    }

    /**
     * The window animation style is set before show() so it already applies to this showing.
     */
    public void show(int animStyle) {
        getWindow().setWindowAnimations(animStyle);
        show();
    }

    /**
     * The animation is only stored here. It is read when the window is next attached, so set it
     * before show().
     */
    public void showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
    }

    /**
     * It is read on the next dismiss() call, so setting it while a dismissal is running has no
     * effect on that dismissal.
     */
    public void dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
    }

    @Override
    public void onBackPressed() {
        // The back press is dropped while the show or dismiss animation is running. Otherwise it
        // goes to Dialog, which cancels the dialog if it is cancelable.
        if (isDismissAnim || isShowAnim) {
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 全屏沉浸式
     */
    private void fullScreenImmersive(View decorView) {
        // The combined flags hide both the status bar and the navigation bar and lay content out
        // under them. The sticky immersive flag lets a swipe reveal the bars briefly without
        // clearing the flags.
        int uiOptions =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void show() {
        //FLAG_NOT_FOCUSABLE 以免破坏已经设置了的全屏沉浸式
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        fullScreenImmersive(getWindow().getDecorView());
        // Clearing the flag after the immersive flags are applied makes the dialog focusable
        // again, so it can receive key and touch input.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    //初始化view
    protected abstract View initView();

    //初始化数据
    protected abstract void initData();

}
