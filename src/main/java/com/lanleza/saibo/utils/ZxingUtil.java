/*
 * Reads QR codes from bitmaps and draws QR codes into bitmaps with the zxing core library.
 * Decoding copies the bitmap's pixels into a luminance source, binarizes them and runs the QR
 * reader. Encoding gets a module matrix from the writer and paints each cell in one of two
 * colours. It can then pass the result to addLogo to overlay a scaled logo at the centre. Failures
 * are reported to CatchExceptionHandler and become null.
 */
package com.lanleza.saibo.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码识别与生成（zxing core）
 */
public class ZxingUtil {

    /**
     * 识别图片中的二维码内容，识别不到时返回 null
     */
    public static String getQRCodeText(Bitmap bitmap) {
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // HybridBinarizer picks black and white per local block rather than with one global
        // threshold, which copes with uneven lighting.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // Any failure is caught and gives null, including NotFoundException when no code is
            // found.
            Result result = new QRCodeReader().decode(binaryBitmap, hints);
            return result.getText();
        } catch (Exception e) {
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return null;
        }
    }

    /**
     * 生成二维码图片
     *
     * @param content              内容
     * @param width                宽（px）
     * @param height               高（px）
     * @param characterSet         字符集，如 "UTF-8"
     * @param errorCorrection      容错级别 "L" / "M" / "Q" / "H"
     * @param margin               白边宽度
     * @param colorBlack           码点颜色
     * @param colorWhite           背景颜色
     * @param logoBitmap           中间的 logo，可为 null
     * @param logoPercent          logo 宽度占二维码宽度的比例（0~1）
     * @return 二维码图片，内容为空或生成失败时返回 null
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String characterSet,
                                            String errorCorrection, String margin, int colorBlack, int colorWhite,
                                            Bitmap logoBitmap, float logoPercent) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        if (!TextUtils.isEmpty(characterSet)) {
            hints.put(EncodeHintType.CHARACTER_SET, characterSet);
        }
        if (!TextUtils.isEmpty(errorCorrection)) {
            // The value must be exactly L, M, Q or H; any other string, lowercase included, throws
            // IllegalArgumentException to the caller.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(errorCorrection));
        }
        if (!TextUtils.isEmpty(margin)) {
            // The margin is passed as text; the writer parses it as a whole number of modules of
            // blank border.
            hints.put(EncodeHintType.MARGIN, margin);
        }
        try {
            // The matrix is at least width x height, and the loop below reads only that region.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) sits at y * width + x, which matches the stride given to
                    // setPixels.
                    pixels[y * width + x] = bitMatrix.get(x, y) ? colorBlack : colorWhite;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logoBitmap != null) {
                return addLogo(bitmap, logoBitmap, logoPercent);
            }
            return bitmap;
        } catch (WriterException e) {
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return null;
        }
    }

    /**
     * 在二维码中间画 logo
     */
    private static Bitmap addLogo(Bitmap srcBitmap, Bitmap logoBitmap, float logoPercent) {
        // A percent outside 0..1 falls back to 0.2, a logo one fifth of the code's width.
        if (logoPercent < 0f || logoPercent > 1f) {
            logoPercent = 0.2f;
        }
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        if (logoWidth <= 0 || logoHeight <= 0) {
            return srcBitmap;
        }
        // Example: a 400px code with percent 0.2 and a 100px logo gives 400*0.2/100 = 0.8, so the
        // logo is drawn 80px wide. Width and height scale separately, so a logo with a different
        // aspect ratio is stretched.
        float scaleWidth = srcWidth * logoPercent / logoWidth;
        float scaleHeight = srcHeight * logoPercent / logoHeight;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(srcBitmap, 0, 0, null);
        // The canvas is scaled around the code's centre and the logo is drawn centred at its own
        // size, so the scaled logo ends up centred.
        canvas.scale(scaleWidth, scaleHeight, srcWidth / 2f, srcHeight / 2f);
        canvas.drawBitmap(logoBitmap, srcWidth / 2f - logoWidth / 2f, srcHeight / 2f - logoHeight / 2f, null);
        return bitmap;
    }
}
