/*
 * Wraps Glide so a screen can load an image into an ImageView with one call. The static loaders
 * each build one Glide request from a context and a model (a URL or path String, a resource id, a
 * File or any Object). Each request carries a fixed set of options: scale type, rounded corners or
 * a circle crop, and placeholder and error drawables. into() then loads asynchronously, while
 * PreLoadImage only warms the cache. GlideCircleTransform is the nested BitmapTransformation that
 * cuts a centred circle and can stroke a border.
 */
package com.lanleza.saibo.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanleza.saibo.R;

import java.io.File;
import java.security.MessageDigest;

/**
 * Glide工具类
 */
public class GlideUtils {

    /**
     * 加载图片，默认的占位图
     *
     *
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void LoadImage(Context mContext, String path,
                                 ImageView imageview) {
        // Only a placeholder is set; Glide.with ties the request to mContext's lifecycle. A String
        // argument binds to this overload rather than the Object one.
        Glide.with(mContext)
                .load(path)
                .placeholder(R.mipmap.ic_launcher_round)
                .into(imageview);
    }

    /**
     * 加载图片，默认的占位图
     *
     *
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void LoadImage2(Context mContext, String path,
                                  ImageView imageview) {
        // Builds the same request as LoadImage(Context, String, ImageView).
        Glide.with(mContext)
                .load(path)
                .placeholder(R.mipmap.ic_launcher_round)
                .into(imageview);
    }


    /**
     * 加载本地图片，加载样式为 CenterCrop
     *
     *
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void LoadImage(Context mContext, int path,
                                 ImageView imageview) {
        // centerCrop scales the resource until it fills the view on both axes and trims the
        // overflow.
        Glide.with(mContext)
                .load(path)
                .apply(new RequestOptions().centerCrop())
                .into(imageview);
    }


    /**
     * 加载本地图片，加载样式为 FitCenter
     *
     *
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void LoadImage2(Context mContext, int path,
                                  ImageView imageview) {
        // fitCenter scales the whole resource to fit inside the view, keeping its aspect ratio, so
        // empty bands can remain.
        Glide.with(mContext)
                .load(path)
                .apply(new RequestOptions().fitCenter())
                .into(imageview);
    }

    /**
     * 加载本地图片，加载样式为 CenterCrop
     *
     *
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void SplashImage(Context mContext, int path,
                                   ImageView imageview) {
        // Uses the same options as LoadImage(Context, int, ImageView).
        Glide.with(mContext)
                .load(path)
                .apply(new RequestOptions().centerCrop())
                .into(imageview);
    }


    /**
     * 加载图片文件，加载样式为 CenterCrop
     *
     *
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void SplashImage(Context mContext, File path,
                                   ImageView imageview) {
        // Loads from the file on disk with centerCrop and no placeholder or error drawable.
        Glide.with(mContext)
                .load(path)
                .apply(new RequestOptions().centerCrop())
                .into(imageview);
    }


    /**
     * 加载本地或者网络图片 ,不用设置图片失败占位图
     *

     * @param mContext
     * @param path     本地或网络图片地址
     * @param imageview
     */
    public static void LoadImageNoError(Context mContext, String path,
                                        ImageView imageview) {
        // dontAnimate drops Glide's default transition, so the image appears at once; no
        // placeholder or error drawable is set.
        Glide.with(mContext)
                .load(path)
                .apply(new RequestOptions().centerCrop().dontAnimate())
                .into(imageview);
    }

    /**
     * 加载图片，默认的占位图和失败图
     *
     *
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void LoadVerticalImage(Context mContext, String path,
                                         ImageView imageview) {
        // fitCenter is set after centerCrop on the same options, so as the later Bitmap
        // transformation it is the one that takes effect.
        Glide.with(mContext)
                .load(path)
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher_round).error(R.mipmap.ic_launcher_round).fitCenter().dontAnimate())
                .into(imageview);
    }

    /**
     * 加载图片，默认的占位图和失败图
     *
     *
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void LoadGoodImage(Context mContext, String path,
                                     ImageView imageview) {
        // The launcher icon serves as the placeholder while loading and as the image on failure;
        // no scale option is added.
        Glide.with(mContext)
                .load(path)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round).error(R.mipmap.ic_launcher_round))
                .into(imageview);
    }

    /**
     * 按指定尺寸加载图片，默认的占位图和失败图
     *
     *
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void LoadImageWithSize(Context mContext, String path,
                                         int Width, int Height,
                                         ImageView imageview) {
        // override makes Glide decode at Width×Height pixels instead of measuring the view.
        // centerCrop then fills that size exactly, so 300×200 from a 1200×1200 source keeps the
        // middle 1200×800 band, scaled down.
        Glide.with(mContext)
                .load(path)
                .apply(new RequestOptions().centerCrop().override(Width, Height).placeholder(R.mipmap.ic_launcher_round).error(R.mipmap.ic_launcher_round))
                .into(imageview);
    }

    /**
     * 加载本地图片
     *
     *
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void LoadImageWithLocation(Context mContext, Integer path,
                                             final ImageView imageview) {
        // A null context skips the load entirely, because Glide.with needs a Context.
        if(mContext!=null){
            Glide
                    .with(mContext)
                    .load(path)
                    .into(imageview);
        }
    }

    /**
     * 加载圆形Imageview
     *
     *
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void LoadCircleImage(Context mContext, String path,
                                       final ImageView imageview) {
        // Using the application context binds the request to the app's lifecycle, so it is not
        // paused or cleared when the hosting Activity or Fragment stops.
        Glide
                .with(mContext.getApplicationContext())
                .load(path)
                .apply(new RequestOptions().transforms(
                        new GlideCircleTransform())
                        .placeholder(R.mipmap.ic_launcher_round)
                        .error(R.mipmap.ic_launcher_round))
                .into(imageview);
    }


    /**
     * Only a placeholder is applied and no circle transform is used, so the image keeps its own
     * shape and the view's scale type.
     */
    public static void GroupCircleImage(Context mContext, String path,
                                        final ImageView imageview) {
        Glide.with(mContext).load(path).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round)).into(imageview);
    }

    /**
     * 加载圆形Imageview,有默认图，当加载失败时显示
     *
     *
     * @param mContext
     * @param path
     * @param imageview
     */
    public static void LoadCircleImagehasDefault(Context mContext, String path,
                                                 final ImageView imageview) {
        // Only an error drawable is set and no circle transform is applied.
        Glide
                .with(mContext)
                .load(path)
                .apply(new RequestOptions()
                        .error(R.mipmap.ic_launcher_round))
                .into(imageview);
    }

    /**
     * Crops the source to a centred square, then paints it as a disc onto a transparent bitmap and
     * can stroke a ring on top. outWidth and outHeight are not read, so the output size follows
     * the source's shorter side.
     */
    static class GlideCircleTransform extends BitmapTransformation {

        /**
         * This stays null unless the border constructor ran, and circleCrop strokes a ring only
         * when it is set.
         */
        private Paint mBorderPaint;

        /**
         * Border width in pixels; it stays 0 with the no-arg constructor, so the diameter is then
         * the full shorter side.
         */
        private float mBorderWidth;

        public GlideCircleTransform() {
            super();
        }

        /**
         * borderWidth is in dp, scaled by the system display density: 2 at density 3.0 gives a 6
         * px stroke.
         */
        public GlideCircleTransform(int borderWidth, int borderColor) {
            super();
            this.mBorderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;

            mBorderPaint = new Paint();
            mBorderPaint.setDither(true);
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setColor(borderColor);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderWidth);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            // A null source yields a null result.
            if (source == null) return null;

            // Half the border width is subtracted and the result truncated, so a 200×300 source
            // with a 6 px border gives 197.
            int diameter = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
            // x and y centre the square; for that source x = 1 and y = 51.
            int x = (source.getWidth() - diameter) / 2;
            int y = (source.getHeight() - diameter) / 2;

            // TODO this could be acquired from the pool too
            Bitmap squared = Bitmap.createBitmap(source, x, y, diameter, diameter);

            // BitmapPool.get returns a reused or new bitmap cleared to transparent, so pixels
            // outside the circle stay see-through.
            Bitmap result = pool.get(diameter, diameter, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // With no matrix on the shader, the squared bitmap maps pixel for pixel onto the
            // canvas, and the circle of radius r keeps only the inscribed disc.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = diameter / 2f;
            canvas.drawCircle(r, r, r, paint);
            if (mBorderPaint != null) {
                // A stroke is centred on its path, so taking half the width off the radius keeps
                // the ring inside the bitmap: r = 98.5 with a 6 px border puts the path at 95.5.
                float borderRadius = r - mBorderWidth / 2;
                canvas.drawCircle(r, r, borderRadius, mBorderPaint);
            }
            return result;
        }

        /**
         * Nothing is written to the digest, so this transformation adds no bytes to Glide's
         * disk-cache key.
         */
        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {

        }
    }

    /**
     * 加载圆形本地图片
     *

     * @param mContext
     * @param path
     * @param imageview
     */
    public static void LoadCircleImage(Context mContext, int path,
                                       ImageView imageview) {
        // This resource-id variant applies the circle crop with no placeholder or error drawable,
        // bound to mContext's lifecycle.
        Glide
                .with(mContext)
                .load(path)
                .apply(new RequestOptions().transforms(
                        new GlideCircleTransform()))
                .into(imageview);
    }

    /**
     * 加载圆角图片，默认的占位图
     *
     *
     * @param mContext
     * @param path     可能为int或者String可能为图片的ID，也可能为String的url
     * @param imageview
     */
    public static void LoadRoundImage(Context mContext, Object path,
                                      ImageView imageview) {
        // RoundedCorners(15) rounds the decoded bitmap with a 15 px radius and no prior crop, so
        // the corners follow the image's bounds rather than the view's edges.
        Glide
                .with(mContext)
                .load(path)
                .apply(new RequestOptions().transforms(
                        new RoundedCorners(15)).placeholder(R.mipmap.ic_launcher_round)
                        .error(R.mipmap.ic_launcher_round))
                .into(imageview);
    }

    /**
     * Same as LoadRoundImage3: CenterCrop first cuts the image to the view's shape, then the
     * corners are rounded by 15 px so they sit on the view's edges.
     */
    public static void LoadRoundImage6(Context mContext, Object path,
                                       ImageView imageview) {
        Glide
                .with(mContext)
                .load(path)
                .apply(new RequestOptions().transforms(
                        new CenterCrop(), new RoundedCorners(15)).placeholder(R.mipmap.ic_launcher_round)
                        .error(R.mipmap.ic_launcher_round))
                .into(imageview);
    }

    /**
     * Builds the same request as LoadRoundImage(Context, Object, ImageView).
     */
    public static void LoadRoundImage5(Context mContext, Object path,
                                       ImageView imageview) {
        Glide
                .with(mContext)
                .load(path)
                .apply(new RequestOptions().transforms(
                        new RoundedCorners(15)).placeholder(R.mipmap.ic_launcher_round)
                        .error(R.mipmap.ic_launcher_round))
                .into(imageview);
    }

    /**
     * Builds the same request as LoadRoundImage(Context, Object, ImageView).
     */
    public static void LoadRoundImage4(Context mContext, Object path,
                                       ImageView imageview) {
        Glide
                .with(mContext)
                .load(path)
                .apply(new RequestOptions().transforms(
                        new RoundedCorners(15)).placeholder(R.mipmap.ic_launcher_round)
                        .error(R.mipmap.ic_launcher_round))
                .into(imageview);
    }

    /**
     * String and int arguments bind to their own LoadImage overloads at compile time. Only other
     * model types, such as File or Uri, or a value typed as Object, reach this one.
     */
    public static void LoadImage(Context mContext, Object path, ImageView imageview) {
        Glide.with(mContext)
                .load(path)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round).error(R.mipmap.ic_launcher_round))
                .into(imageview);
    }

    /**
     * transforms applies its arguments in order, so CenterCrop runs before the 15 px rounding.
     */
    public static void LoadRoundImage3(Context mContext, Object path,
                                       ImageView imageview) {
        Glide
                .with(mContext)
                .load(path)
                .apply(new RequestOptions().transforms(new CenterCrop(),
                        new RoundedCorners(15)).placeholder(R.mipmap.ic_launcher_round)
                        .error(R.mipmap.ic_launcher_round))
                .into(imageview);
    }

    /**
     * Rounds by 20 px with no crop; a String argument selects the other LoadRoundImage2 overload,
     * which rounds by 40 px.
     */
    public static void LoadRoundImage2(Context mContext, Object path,
                                       ImageView imageview) {
        Glide
                .with(mContext)
                .load(path)
                .apply(new RequestOptions().transforms(
                        new RoundedCorners(20)).placeholder(R.mipmap.ic_launcher_round)
                        .error(R.mipmap.ic_launcher_round))
                .into(imageview);
    }

    /**
     * Rounds by 20 px with no crop and no placeholder or error drawable.
     */
    public static void LoadRoundImage7(Context mContext, Object path,
                                       ImageView imageview) {
        Glide
                .with(mContext)
                .load(path)
                .apply(new RequestOptions().transforms(
                        new RoundedCorners(20)))
                .into(imageview);
    }

    public static void LoadRoundImage2(Context mContext, String path,
                                       ImageView imageview) {
        // For a null or empty path this returns before Glide is called, so the view is not cleared
        // and any earlier request into it is not cancelled.
        if (TextUtils.isEmpty(path)) return;
        Glide
                .with(mContext)
                .load(path)
                .apply(new RequestOptions().transforms(
                        new RoundedCorners(40)).placeholder(R.mipmap.ic_launcher_round)
                        .error(R.mipmap.ic_launcher_round))
                .into(imageview);
    }

    /**
     * Defaults the corner radius to 20 px.
     */
    public static void LoadRoundImage(Context mContext, int path,
                                      ImageView imageview) {
        LoadRoundImage(mContext, path, 20, imageview);
    }

    /**
     * round is the corner radius in pixels, applied after CenterCrop.
     */
    public static void LoadRoundImage(Context mContext, int path, int round,
                                      ImageView imageview) {
        Glide
                .with(mContext)
                .load(path)
                .apply(new RequestOptions().transforms(new CenterCrop(),
                        new RoundedCorners(round)).placeholder(R.mipmap.ic_launcher_round)
                        .error(R.mipmap.ic_launcher_round))
                .into(imageview);
    }

    /**
     * 无失败时占位图的加载图片,加载样式为 CenterCrop
     *

     * @param context
     * @param path
     * @param imageView
     */
    public static void LoadRoundImageNoholder(Context context, Object path, ImageView imageView) {
        // Matches LoadRoundImage(Context, int, int, ImageView) with round 20, but accepts any
        // model and sets no placeholder or error drawable.
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions().transforms(new CenterCrop(),
                        new RoundedCorners(20)))
                .into(imageView);
    }

    /**
     * 预加载图片
     *
     *
     * @param context
     * @param url
     */
    public static void PreLoadImage(Context context, String url) {
        // preload() runs the request without a view. DiskCacheStrategy.RESOURCE stores the decoded
        // result on disk, so a later load with matching options and size can read it instead of
        // fetching the URL again.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .preload();
    }

}
