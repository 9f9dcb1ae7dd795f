/*
 * Draws the image clipped to a circle inside the padded area, with an optional ring and fill
 * colour. On each draw, onDraw works out the centre and radius and paints the fill first. It then
 * paints the picture through a BitmapShader scaled and moved to cover the circle, and strokes the
 * ring last so it sits on top. getBitmap supplies the picture: a BitmapDrawable's own bitmap, or a
 * bitmap rendered once from any other drawable.
 */
package com.lanleza.saibo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanleza.saibo.R;

/**
 * Image view that draws its picture cropped to a circle (centre crop), with an optional ring.
 * Attributes: civ_border_width, civ_border_color, civ_border_overlay (the picture runs under the
 * ring instead of inside it) and civ_fill_color (drawn behind the picture).
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw; setScale resets it each time, so transforms don't pile up.
     */
    private final Matrix shaderMatrix = new Matrix();

    private int borderWidth = 0;
    private boolean borderOverlay = false;
    private int fillColor = Color.TRANSPARENT;

    /**
     * The bitmap of the last drawn drawable; rebuilt only when the drawable changes.
     */
    private Drawable cachedDrawable;
    private Bitmap cachedBitmap;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defStyle is passed as the default style attribute, with no default style resource.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        int borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK);
        borderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false);
        fillColor = a.getColor(R.styleable.CircleImageView_civ_fill_color, Color.TRANSPARENT);
        a.recycle();

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        // A stroke is centred on its path, so onDraw draws the ring at outerRadius - borderWidth /
        // 2. The ring then spans from outerRadius - borderWidth to outerRadius.
        borderPaint.setStrokeWidth(borderWidth);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float outerRadius = Math.min(width, height) / 2f;
        // Example: 100x80 content with a 4px ring gives an outerRadius of 40. The picture radius
        // is then 36, or 40 when overlay is on.
        float imageRadius = borderOverlay ? outerRadius : outerRadius - borderWidth;

        if (fillColor != Color.TRANSPARENT) {
            canvas.drawCircle(cx, cy, imageRadius, fillPaint);
        }
        Bitmap bitmap = getBitmap(width, height);
        if (bitmap != null && imageRadius > 0) {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Centre crop: the shorter side of the bitmap fills the circle's diameter.
            float scale = Math.max(2 * imageRadius / bitmap.getWidth(), 2 * imageRadius / bitmap.getHeight());
            shaderMatrix.setScale(scale, scale);
            // Moving by half the scaled size centres the bitmap on (cx, cy). A 200x100 bitmap in a
            // radius-36 circle gets scale max(0.36, 0.72) = 0.72 and becomes 144x72, so its sides
            // are cropped.
            shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
            shader.setLocalMatrix(shaderMatrix);
            bitmapPaint.setShader(shader);
            canvas.drawCircle(cx, cy, imageRadius, bitmapPaint);
        }
        if (borderWidth > 0) {
            canvas.drawCircle(cx, cy, outerRadius - borderWidth / 2f, borderPaint);
        }
    }

    private Bitmap getBitmap(int width, int height) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // BitmapDrawables are used directly and never cached.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // The cache is keyed on the drawable object itself. The bitmap is rendered again only when
        // a different Drawable is set, not when the view's size changes.
        if (drawable != cachedDrawable) {
            // Drawables without a size of their own (colours, shapes) are drawn at the view's size.
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            cachedDrawable = drawable;
            cachedBitmap = bitmap;
        }
        return cachedBitmap;
    }
}
