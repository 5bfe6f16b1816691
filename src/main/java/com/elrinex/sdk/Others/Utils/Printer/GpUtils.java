package com.elrinex.sdk.Others.Utils.Printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Turns a picture into the bits of an ESC/POS raster image.
 */
public class GpUtils {

    public static Bitmap toGrayscale(Bitmap source) {
        Bitmap gray = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(source, 0, 0, paint);
        return gray;
    }

    public static Bitmap resizeImage(Bitmap source, int width, int height) {
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    /**
     * One byte a pixel, row by row: 1 for a dark pixel, 0 for a light one.
     */
    public static byte[] bitmapToBWPix(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] result = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int gray = pixels[i] & 0xff;
            result[i] = (byte) (gray < 128 ? 1 : 0);
        }
        return result;
    }

    /**
     * Packs the pixels eight to a byte, the first pixel in the highest bit.
     */
    public static byte[] pixToEscRastBitImageCmd(byte[] src) {
        byte[] result = new byte[src.length / 8];
        for (int i = 0; i < result.length; i++) {
            int value = 0;
            for (int bit = 0; bit < 8; bit++) {
                value = (value << 1) | (src[i * 8 + bit] & 1);
            }
            result[i] = (byte) value;
        }
        return result;
    }
}
