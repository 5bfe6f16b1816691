/*
 * Turns Android bitmaps into 1-bit monochrome data and byte streams for printers. getBitmapData,
 * bitmap2PrinterBytes and addRastBitImage each return a command buffer with its own row or header
 * layout. encodeYUV420SP, convertToBlackWhite and binarization are pixel-level helpers that return
 * one value per pixel, and of these getBitmapData calls only encodeYUV420SP. The class holds no
 * fields, so calls share no state. getBitmapData recycles the bitmap it is given, so callers must
 * not use that bitmap afterwards.
 */
package com.elrinex.sdk.Others.Utils.Printer;

import android.graphics.Bitmap;

/**
 * 打印库，获取打印数据
 */
public class PrinterLib {

    /**
     * 获取该图片的打印数据（会回收传入的图片）
     */
    public static byte[] getBitmapData(Bitmap bitmap) {
        if (bitmap != null) {
            /**
             * 获取图片的像素
             */
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            // All pixels are copied row by row (stride w) before the bitmap is recycled just
            // below, because a recycled bitmap can no longer be read.
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // Gives one byte per pixel, 1 for dark and 0 for light, in the same row-major order as
            // pixels.
            byte[] data = encodeYUV420SP(pixels, w, h);

            /**
             * 每个字节包含八个像素点，每个像素点对应数据内容的一个bit位
             */
            byte b = 0;
            int j = 7;
            // Packs eight pixels per byte, with the first pixel in the most significant bit, and
            // rounds the size up (100 pixels need 13 bytes). Rows are packed back to back, so each
            // row starts on a byte boundary only when w is a multiple of 8.
            byte[] datas = new byte[(w * h + 7) / 8];
            int count = 0;
            for (int i = 0; i < w * h; i++) {
                // For a value of 1, shifting by 7 gives 128, which the byte cast turns into -128.
                // Because byte addition wraps, the bit pattern still comes out as 1000_0000.
                b += (byte) (data[i] << j);
                j--;
                if (j < 0) {
                    j = 7;
                }
                // The byte is stored after its eighth pixel, at which point j has just wrapped
                // back to 7.
                if (i % 8 == 7) {
                    datas[count] = b;
                    count++;
                    b = 0;
                }
            }
            // j differs from 7 only when w*h is not a multiple of 8. In that case the last partial
            // byte is stored with its unused low bits set to zero.
            if (j != 7) {
                datas[count] = b;
            }

            // 将高度补齐到24的倍数
            byte[] temp = datas;
            // Appends 24 - h % 24 blank rows of w/8 bytes each. For example, h = 100 adds 20 rows
            // to reach 120, and a height that is already a multiple of 24 still gains 24 rows.
            byte[] altitudef = new byte[(24 - h % 24) * (w / 8)];
            byte[] source = new byte[temp.length + altitudef.length];
            System.arraycopy(temp, 0, source, 0, temp.length);
            System.arraycopy(altitudef, 0, source, temp.length, altitudef.length);

            // Each output row is a 4-byte prefix plus w/8 data bytes. For example, w = 384 and h =
            // 100 give 120 rows of 52 bytes, 6240 bytes in all.
            byte[] command = new byte[(w / 8 + 4) * ((h + 24 - h % 24))];
            byte[] vs = new byte[]{0x1F, 0x10, (byte) (w / 8), 0};
            for (int p = 0; p < h + (24 - h % 24); p++) {
                System.arraycopy(vs, 0, command, p * (w / 8 + 4), 4);
                // Copies the p-th w/8-byte slice of the padded data in behind its 4-byte prefix.
                System.arraycopy(source, p * (w / 8), command, p * (w / 8 + 4) + 4, (w / 8));
            }
            return command;
        }
        // A null bitmap yields null rather than an empty command.
        return null;
    }

    /**
     * 将像素转换为每像素一个字节的 0/1 数据
     */
    public static byte[] encodeYUV420SP(int[] input, int width, int height) {
        int frameSize = width * height;
        byte[] output = new byte[frameSize];
        int[] u = new int[frameSize];
        int[] v = new int[frameSize];
        int halfWidth = width / 2;
        int index = 0;
        int rgb = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                rgb = input[index];
                int r = (rgb & 0xFF0000) >> 16;
                int g = (rgb & 0xFF00) >> 8;
                int b = rgb & 0xFF;
                // Integer BT.601 luma, which for 8-bit channels always lies between 16 (black) and
                // 235 (white), so the clamp below never changes it.
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                if (y < 0) {
                    y = 0;
                } else if (y > 255) {
                    y = 255;
                }
                // The cast applies to y before the comparison, so values from 128 to 255 become
                // negative bytes. Luma 16 to 127 therefore maps to 1 and 128 to 235 maps to 0, so
                // black gives 1 and white gives 0.
                output[index++] = (byte) y > 0 ? (byte) 1 : (byte) 0;

            }
        }
        return output;
    }

    /**
     * 返回灰度化后的像素数组
     */
    public static int[] convertToBlackWhite(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height]; // 通过位图的大小创建像素点数组

        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Every output pixel is made fully opaque, whatever the source alpha was.
        int alpha = 0xFF << 24;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];

                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                // Weighted sum of the channels, truncated to an int; for example, pure red 255
                // gives 76.
                grey = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
                // Writes the same grey value into the red, green and blue bytes.
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        return pixels;
    }

    /**
     * 改成适合58打印机字节流数据
     *
     * @param bitmap 需要打印的 bitmap
     */
    public static byte[] bitmap2PrinterBytes(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int heigth = bitmap.getHeight();
        // 每行的数据字节数
        int size = width / 8 + 0;
        // 每行: 0x16, 字节数, 行数据, 0x15, 0x01
        int puffersize = (size + 4) * heigth;

        // 一行的像素数据
        byte[] images = new byte[width / 8];

        int arrylen = 8;
        // binarye holds the eight bits of the byte being built, leftmost pixel first.
        int[] binarye = new int[arrylen];

        System.out.println("+++++++++++++++ Total Bytes: " + (width / 8 + 4) * heigth);
        //定义一个puffersize的byte数组
        byte[] puffer = new byte[puffersize];

        int m = 0;

        for (int i = 0; i < heigth; i++) {  //height行
            // Integer division drops the last width % 8 pixels of each row; for example, width 380
            // keeps 376 pixels in 47 bytes.
            for (int j = 0; j < width / 8; j++) {
                for (int k = 0; k < arrylen; k++) {  //填充数组内存
                    // getPixel returns ARGB, so -1 is exactly opaque white (0xFFFFFFFF). Any other
                    // colour, including light grey or transparent white, prints as a dot.
                    if (bitmap.getPixel(j * 8 + k, i) == -1) {
                        binarye[k] = 0;
                    } else {
                        binarye[k] = 1;
                    }
                }
                // The weights 128 down to 1 put the leftmost pixel in the most significant bit.
                images[j] = (byte) (binarye[0] * 128 + binarye[1] * 64
                        + binarye[2] * 32 + binarye[3] * 16
                        + binarye[4] * 8 + binarye[5] * 4 + binarye[6] * 2
                        + binarye[7]);

            }

            //把图数据给数打印机，整行打印机功能
            if (i != 0) {
                // m always points at the last byte written, so later rows advance it before
                // writing their 0x16, while row 0 writes at index 0. Each row takes 1 + 1 + size +
                // 2 = size + 4 bytes, which fills puffer exactly.
                m++;
                puffer[m] = 0x16;
            } else {
                puffer[m] = 0x16;
            }

            m++;
            //每行字节数
            puffer[m] = (byte) size;
            for (int u = 0; u < images.length; u++) {
                m++;
                puffer[m] = images[u];
            }
            m++;
            puffer[m] = 0x15;
            m++;
            puffer[m] = 0x01;

        }

        // For width 384 and 100 rows, the buffer is 52 * 100 = 5200 bytes.
        return puffer;
    }


    /**
     * 图像二值化
     *
     * @param bitImage 原始图像
     * @return 二值化后的图像
     */
    public static int[] binarization(Bitmap bitImage) {
        int mWidth = bitImage.getWidth();
        int mHeight = bitImage.getHeight();
        int pix[] = new int[mWidth * mHeight]; // 通过位图的大小创建像素点数组
        // piexs is indexed [x][y], the transpose of the row-major pix layout.
        int piexs[][] = new int[mWidth][mHeight];

        bitImage.getPixels(pix, 0, mWidth, 0, 0, mWidth, mHeight);
        int allValue = 0;
        for (int i = 1; i < mWidth; i++) {
            for (int j = 1; j < mHeight; j++) {
                //数据处理
                int index = j * mWidth + i;
                int grey = pix[index];

                // 分离三原色
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                // 转化成灰度像素
                grey = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
                // Grey is stored in all three colour bytes, so later reads take it back with &
                // 0xff.
                piexs[i][j] = (grey << 16) + (grey << 8) + grey;
                allValue += grey;
            }
        }
        // Mean grey over the whole image. It serves as the first split point and as the global
        // mean in the score below.
        int threshold = allValue / (mWidth * mHeight);
        //背景灰度值0~threshold所占比列
        int zeroVoleme = 0;
        int zeroSum = 0;
        //目标灰度值zerothreshold~255所占比列
        int target_voleme = 0;
        // 目标灰度值总和
        int target_sum = 0;
        for (int j = 0; j < mWidth; j++) {
            for (int k = 0; k < mHeight; k++) {
                // Splits pixels at the mean: those darker than it form the background class and
                // the rest form the target class.
                if ((piexs[j][k] & 0xff) < threshold) {
                    zeroVoleme += 1;
                    zeroSum += piexs[j][k] & 0xff;
                } else {
                    target_voleme += 1;
                    target_sum += piexs[j][k] & 0xff;
                }
            }
        }
        // 背景的平均灰度
        int zeroMeanGrey = zeroSum / zeroVoleme;
        // 目标的平均灰度
        int targetGrey = target_sum / target_voleme;
        //遍历以前景和背景间的灰度值来求方差
        int count = targetGrey - zeroMeanGrey + 1;
        // There is one score per candidate cut, from the background mean up to the target mean
        // inclusive; for example, means of 40 and 200 give 161 candidates.
        float[] g = new float[count];
        // The candidate cut starts at the background mean and rises by one at the end of each
        // pass.
        int lastZeroThreshold = zeroMeanGrey;
        for (int i = 0; i < count; i++) {
            int currentTargetSum = 0;
            int currentTargetVoleme = 0;
            int currentZeroSum = 0;
            int currentZeroVoleme = 0;
            float currentZeroVolemeScale = 0;
            float currentTargetVolemeScale = 0;
            float zeroAvg = 0;
            float targetAvg = 0;
            for (int j = 0; j < mWidth; j++) {
                for (int k = 0; k < mHeight; k++) {
                    // A pixel at or below the current candidate counts as background.
                    if ((piexs[j][k] & 0xff) < (lastZeroThreshold + 1)) {
                        currentZeroVoleme += 1;
                        currentZeroSum += piexs[j][k] & 0xff;
                    } else {
                        currentTargetVoleme += 1;
                        currentTargetSum += piexs[j][k] & 0xff;
                    }
                }
            }
            // 背景的平均灰度
            zeroAvg = currentZeroVoleme == 0 ? 0 : currentZeroSum / currentZeroVoleme;
            // 目标的平均灰度
            targetAvg = currentTargetVoleme == 0 ? 0 : currentTargetSum / currentTargetVoleme;
            // Class sizes are taken as fractions of all pixels, so the two weights sum to 1.
            currentTargetVolemeScale = (float) currentTargetVoleme / (mWidth * mHeight);
            currentZeroVolemeScale = (float) currentZeroVoleme / (mWidth * mHeight);

            // Between-class variance for this cut: each class mean's squared distance from the
            // global mean, weighted by the class's share. The class means are integer quotients
            // before they become floats, and a larger score means better separated classes.
            g[i] = currentZeroVolemeScale * (zeroAvg - threshold) * (zeroAvg - threshold)
                    + currentTargetVolemeScale * (targetAvg - threshold) * (targetAvg - threshold);
            lastZeroThreshold++;
        }

        // The first maximum is kept; a later candidate replaces it only with a strictly larger
        // score.
        int gIndex = 0;
        float gmax = g[gIndex];
        for (int iii = 1; iii < count; iii++) {
            if (gmax < g[iii]) {
                gmax = g[iii];
                gIndex = iii;
            }
        }

        for (int n = 0; n < mWidth; n++) {
            for (int w = 0; w < mHeight; w++) {

                //数据处理
                int index = w * mWidth + n;

                // gIndex is an offset from zeroMeanGrey, so the chosen cut is zeroMeanGrey +
                // gIndex. For example, 40 + 60 = 100 makes grey 99 a 0 and grey 100 a 1.
                if ((piexs[n][w] & 0xff) < gIndex + zeroMeanGrey) {
                    pix[index] = 0;
                } else {
                    pix[index] = 1;
                }
            }
        }
        // The returned array is pix itself, now holding 0 or 1 per pixel in row-major order
        // instead of colours.
        return pix;
    }

    /**
     * * 添加打印图片的指令
     *
     * @param mBitmap bitmap类
     * @param nWidth  需要缩放的宽度，其实也就是打印纸的宽度（如果是58的宽度可能就是380左右，如果是80的可能就640左右）
     * @param nMode   模式，一般这个传入0就好了
     */
    public static byte[] addRastBitImage(Bitmap mBitmap, int nWidth, int nMode) {
        if (mBitmap != null) {
            // Rounds the target width up to a whole number of bytes; for example, 380 becomes 384.
            int width = ((nWidth + 7) / 8) * 8;
            // Scales the height by the same ratio and truncates it; for example, a 760 by 500
            // bitmap at width 384 gets 252 rows.
            int height = mBitmap.getHeight() * width / mBitmap.getWidth();
            Bitmap grayBitmap = GpUtils.toGrayscale(mBitmap);
            Bitmap rszBitmap = GpUtils.resizeImage(grayBitmap, width, height);
            byte[] src = GpUtils.bitmapToBWPix(rszBitmap);
            byte[] codecontent = GpUtils.pixToEscRastBitImageCmd(src);
            // k is the row count of the converted image, taken as its length divided by the padded
            // width.
            int k = src.length / width;
            byte[] command = new byte[codecontent.length + 3 + 5];
            // 29 118 48 is the ESC/POS GS v 0 raster bit image command. The next byte is the mode,
            // masked to its lowest bit.
            command[0] = 29;
            command[1] = 118;
            command[2] = 48;
            command[3] = (byte) (nMode & 0x01);
            // Bytes per row and row count follow, each as low byte then high byte. For example, 48
            // bytes per row gives 48 and 0, and 300 rows gives 44 and 1.
            command[4] = (byte) (width / 8 % 256);
            command[5] = (byte) (width / 8 / 256);
            command[6] = (byte) (k % 256);
            command[7] = (byte) (k / 256);
            for (int i = 0; i < codecontent.length; i++) {
                command[i + 8] = codecontent[i];
            }
            System.out.print(true);
            return command;
        }
        // A null bitmap yields the single byte 10, an ASCII line feed, instead of image data.
        return new byte[]{10};
    }

}
