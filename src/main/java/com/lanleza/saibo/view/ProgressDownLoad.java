/*
 * Paints a text label centred on top of a ProgressBar on every draw. setProgress(Float) caps the
 * value at 100, drives the bar with its whole part and turns the value into the label, while
 * setText and setTextColor change the label directly; all three end in a redraw. setState stores a
 * code that onDraw switches on, and every branch ends in drawIconAndText, whose colour comes only
 * from textcolor. Reaching 100 hides the view.
 */
package com.lanleza.saibo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.lanleza.saibo.R;
import com.lanleza.saibo.base_library.BaseApp;
import com.lanleza.saibo.base_library.common.CommonExtKt;

/**
 * Horizontal progress bar that draws a centered label over the bar, such as "45.7%", in white
 * unless setTextColor chose another colour.
 */
public class ProgressDownLoad extends ProgressBar {
    private Paint mPaint;
    private Context mContext;
    private PorterDuffXfermode mPorterDuffXfermode;
    /**
     * onDraw treats any value outside these four codes as STATE_DEFAULT.
     */
    private static final int STATE_DEFAULT = 101;
    private static final int STATE_DOWNLOADING = 102;
    private static final int STATE_PAUSE = 103;
    private static final int STATE_DOWNLOAD_FINISH = 104;
    private int mState;
    /**
     * Last value after capping; -1 swaps the percentage label for the text_down string.
     */
    private Float mProgress;
    private int textcolor = Color.WHITE;
    private String text = "";
    private boolean forceShow = false;

    public ProgressDownLoad(Context context) {
        // This code-built form forces the horizontal style; the XML constructor below uses
        // whatever style the layout's attributes give.
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        mContext = context;
        init();
    }

    public ProgressDownLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public synchronized void setState(int state) {
        mState = state;
        invalidate();

    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    /**
     * Example: 45.7f sets the bar to 45, since intValue truncates, and the label to "45.7%". 130f
     * is capped to 100f, labelled "100.0%" and hides the view. Negative values other than -1 are
     * not clamped and show as, e.g., "-5.0%".
     */
    public synchronized void setProgress(Float progress) {
        if (progress >= 100) {
            progress = 100f;
        }
        super.setProgress(progress.intValue());
        mProgress = progress;
        if (mProgress != -1) {
            setText(mProgress + "%");
            if (mProgress == 100) {
                // GONE frees the view's space; nothing here makes it visible again, so a caller
                // reusing the bar must restore visibility.
                setVisibility(View.GONE);
            }
        } else {
            // The string is read through the application context from BaseApp, not through this
            // view's own context.
            setText(BaseApp.Companion.getContext().getString(R.string.text_down));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        switch (mState) {
            case STATE_DEFAULT:
                drawIconAndText(canvas, STATE_DEFAULT);
                break;
            case STATE_DOWNLOADING:
                drawIconAndText(canvas, STATE_DOWNLOADING);
                break;
            case STATE_PAUSE:
                drawIconAndText(canvas, STATE_PAUSE);
                break;
            case STATE_DOWNLOAD_FINISH:
                drawIconAndText(canvas, STATE_DOWNLOAD_FINISH);
                break;
            default:
                drawIconAndText(canvas, STATE_DEFAULT);
                break;
        }
    }

    /**
     * Configures the single shared paint once. Left alignment matters because drawIconAndText
     * computes the label's starting x from its measured bounds.
     */
    private void init() {
        mPaint = new Paint();
        // 设置抗锯齿效果
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 设置对齐方式
        mPaint.setTextAlign(Paint.Align.LEFT);
        // 设置字体大小
        mPaint.setTextSize(CommonExtKt.dip2px(mContext, 15));
        // 设置字体样式
        mPaint.setTypeface(Typeface.MONOSPACE);
        // 设置透明Xfermode
        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    }

    private void initForState(int state) {

        switch (state) {
            case STATE_DEFAULT:
                setProgress(100);
                mPaint.setColor(Color.WHITE);
                break;
            case STATE_DOWNLOADING:
                mPaint.setColor(textcolor);
                break;
            case STATE_PAUSE:
                mPaint.setColor(textcolor);
                break;
            case STATE_DOWNLOAD_FINISH:
                setProgress(100);
                mPaint.setColor(Color.WHITE);
                break;
            default:
                setProgress(100);
                mPaint.setColor(Color.WHITE);
                break;
        }
    }

    public void setTextColor(int color) {
        textcolor = color;
        invalidate();

    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * Centres the glyph bounds on the view. With width 300 and a bounds centerX of 40, x is 150-40
     * = 110. Bounds are measured from the baseline, so a top of -22 and bottom of 0 give centerY
     * -11; with height 40, that puts the baseline at 20+11 = 31.
     */
    private void drawIconAndText(Canvas canvas, int state) {
        mPaint.setColor(textcolor);
        // 获取Text的Rect
        Rect mTextBounds = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), mTextBounds);
        float x = this.getWidth() / 2 - mTextBounds.centerX();
        float y = this.getHeight() / 2 - mTextBounds.centerY();
        canvas.drawText(text, x, y, mPaint);
    }

}
