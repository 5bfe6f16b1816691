/*
 * Turns a Bitmap into PNG bytes through an in-memory stream, and can recycle the bitmap after
 * encoding.
 */
package com.torsavel.commonlib.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

// 字节工具类
public class ByteUtils {

    // Bitmap 转 PNG 字节数组
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has finished, so with needRecycle true the caller
        // must not touch bmp afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
