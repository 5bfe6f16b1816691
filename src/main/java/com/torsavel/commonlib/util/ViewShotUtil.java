/*
 * Captures one or more views as bitmaps, stacks them vertically into one image, and offers helpers
 * to save, reload, shrink and convert bitmaps. getShotOutputBitmap wraps createBitmap in a
 * single-item Flowable with up to two retries and delivers either the bitmap or a failure message
 * on the main thread. createBitmap renders each view through createBitmapFromView and folds the
 * renders together with combinBitmap. combinBitmap recycles both of its inputs, so a bitmap handed
 * to it must not be used afterwards. saveBitmap and getTempShotBitmap share one default PNG path
 * under the app's external files directory.
 */
package com.torsavel.commonlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torsavel.android.utilslibrary.FileUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.concurrent.TimeUnit;

/**
 * <br>类描述:截屏工具类<br>
 * <br>功能详细描述:<br>
 * <p>
 */

public class ViewShotUtil {
    // 临时目录路径 = 外部存储根目录 + "/Images/temp_shotScreen" （单位: String)
    public static final String TEMP_PATH = FileUtils.getSDPath() + File.separator + "Images" + File.separator + "temp_shotScreen";
    /**
     * Disposable of the most recent capture. A later call overwrites it, and a finishing capture
     * clears it only if it still refers to that capture's own Disposable.
     */
    private static Disposable subscription;

    /**
     * 截屏回调
     *
     * @param <T>
     */
    public interface OnViewShotCallback<T> {

        // 截屏成功
        void onSeccess(T object);

        // 截屏失败
        void onFail(String e);
    }

    /**
     * 界面截屏对外接口
     *
     * @param callback   回调
     * @param views    需要截取的界面
     */
    public static void getShotOutputBitmap(final Context context, final OnViewShotCallback<Bitmap> callback, final int bg, final View... views) {
        // A one-element array, so the anonymous consumers can reach the Disposable, which is
        // assigned only after subscribe returns.
        final Disposable[] self = new Disposable[1];
        // No subscribeOn is applied, so the first attempt runs createBitmap on the calling thread.
        // Retries are triggered by Flowable.timer, which emits on the computation scheduler by
        // default, so they run there. The source emits one bitmap and never completes, which is
        // why both handlers dispose the subscription themselves.
        self[0] = subscription = Flowable.create(new FlowableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(FlowableEmitter<Bitmap> e) throws Exception {
                // An exception from createBitmap, or a null result (RxJava 2 turns onNext(null)
                // into a NullPointerException), becomes an error. RetryCreateBitmap(2) allows up
                // to two resubscriptions, so createBitmap runs at most three times before the
                // error consumer is reached.
                e.onNext(createBitmap(context, callback, bg, views));
            }

        }, BackpressureStrategy.LATEST)
                .retryWhen(new RetryCreateBitmap(2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap shotBitmap) {
                        // The callback runs first, and only afterwards is this capture's
                        // subscription disposed and the static field released.
                        callback.onSeccess(shotBitmap);
                        if (self[0] != null) {
                            self[0].dispose();
                        }
                        if (subscription == self[0]) {
                            subscription = null;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        // Reached once the retries are used up. The caller gets only a fixed
                        // message, and the throwable is just printed.
                        callback.onFail("capture error！");
                        if (self[0] != null) {
                            self[0].dispose();
                        }
                        if (subscription == self[0]) {
                            subscription = null;
                        }
                    }
                });
    }

    /**
     * 创建界面截图
     *
     * @param context 上下文
     *                @param bg       参数值=0时表示透明背景，否则为背景资源id
     * @param views   将需要进行截图的view 从小到大依次传入（太大会OOM ）
     * @return 返回最后生成的bitmap
     */
    private static Bitmap createBitmap(Context context, OnViewShotCallback<Bitmap> callback, int bg, View... views) {
        Bitmap finalBit = null;
        File pathDir;
        // Builds the Images directory path under the app's external files directory. File.delete
        // removes it only if it is a file or an empty directory.
        String filePath = context.getExternalFilesDir(null) + File.separator + "Images" + File.separator;
        pathDir = new File(filePath);
        if (pathDir.exists()) {
            pathDir.delete();
        }
        SoftReference<Bitmap> swap = null;
        int i = 0;
        // Views are stacked top to bottom in the order given. For example, with A at 100x50 and B
        // at 80x30, the first pass gives a 100x50 image. The second pass gives 100x80, with B
        // drawn left-aligned at y=50. Null views are skipped.
        for (View itemView : views) {
            if (itemView != null) {
                Bitmap shot;
                shot = createBitmapFromView(itemView);
                //实例化SoftReference(软引用)，好处是系统内存不够时垃圾回收的时候不至于oom的一种处理方式
                if (swap != null) {
                    // Recovers the previous combined result. If memory pressure has cleared the
                    // soft reference, finalBit is null and the stack restarts from the current
                    // view alone.
                    finalBit = swap.get();
                }
                // The background resource is passed only when i equals views.length - 1, where i
                // counts only non-null views. Earlier merges use 0, which gives a transparent
                // canvas.
                if (i == views.length - 1) {
                    finalBit = combinBitmap(context, finalBit, shot, bg);
                } else {
                    finalBit = combinBitmap(context, finalBit, shot, 0);
                }
                // combinBitmap has already recycled the previous result and the shot, so only this
                // new bitmap is kept, and only softly.
                swap = new SoftReference<>(finalBit);
                i++;
            }
        }
        return finalBit;
    }

    /**
     * 用于ScrollView内部childview 的截屏
     *
     * @param view
     * @return
     */
    private static Bitmap createBitmapFromView(View view) {
        // ScrollView and ConstraintLayout are captured at the summed height of their children
        // rather than their on-screen height. Any other view is drawn at its current size.
        if (view instanceof ScrollView) {
            Bitmap bitmap = getBitmapFromScrollView((ScrollView) view);
            if (bitmap == null) {
                return null;
            }
            return bitmap;
        } else if (view instanceof ConstraintLayout) {

            Bitmap bitmap = getBitmapFromConstrainLayout((ConstraintLayout) view);
            if (bitmap == null) {
                return null;
            }
            return bitmap;
        } else {
            // A width or height of zero makes Bitmap.createBitmap throw. That exception escapes to
            // the Flowable and triggers a retry.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        }
    }

    /**
     * 合并图片
     *
     * @param context     上下文
     * @param dstBbitmap  底部图像
     * @param combBitmap  要合成的图像
     * @param backResroud 背景资源
     * @return
     */
    public static Bitmap combinBitmap(Context context, Bitmap dstBbitmap, Bitmap combBitmap, int backResroud) {
        Bitmap resultBitmap = null;
        try {
            int alldisheight = 0;
            int maxdiswidth = 0;

            //先计算第一张图片的高度和宽度，之后再逐渐叠加（图片拼接左对齐）
            if (combBitmap != null) {
                maxdiswidth = combBitmap.getWidth();
                alldisheight += combBitmap.getHeight();
            }
            if (dstBbitmap != null) {
                if (dstBbitmap.getWidth() > maxdiswidth) {
                    maxdiswidth = dstBbitmap.getWidth();
                }
                alldisheight += dstBbitmap.getHeight();
            }
            Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);

            if (backResroud == 0) {
                //构造一个新的bitmap,用于最终返回
                //根据bitmap生成一个画布,
                resultBitmap = Bitmap.createBitmap(maxdiswidth, alldisheight, Bitmap.Config.ARGB_8888);
            } else {
                // The background resource is decoded and stretched to exactly the combined size,
                // and then the decoded original is recycled.
                Bitmap bg = readBitMap(context, backResroud);
                resultBitmap = Bitmap.createScaledBitmap(bg, maxdiswidth, alldisheight, true);
                if (!bg.isRecycled()) {
                    bg.recycle();
                }
            }
            Canvas mCanvas = new Canvas(resultBitmap);
            //去锯齿
            pt.setFilterBitmap(true);
            pt.setDither(true);
            int topHeight = 0;

            //首先从上绘制第一张图片，为空则不绘制
            if (dstBbitmap != null) {
                // dstBbitmap goes at the top-left. combBitmap is drawn directly beneath it, or at
                // y=0 when there is no dstBbitmap.
                mCanvas.drawBitmap(dstBbitmap, 0, 0, pt);
                topHeight = dstBbitmap.getHeight();
            }
            //其次第二张图片被绘制
            mCanvas.drawBitmap(combBitmap, 0, topHeight, pt);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both inputs are recycled even on failure, so the caller owns neither afterwards. If
            // an error occurred, resultBitmap may be null.
            recycleBitmap(dstBbitmap);
            recycleBitmap(combBitmap);
        }
        return resultBitmap;
    }

    /**
     * 回收bitmap
     *
     * @param bmap
     */
    private static void recycleBitmap(Bitmap bmap) {
        if (bmap != null && !bmap.isRecycled()) {
            bmap.recycle();
        }
    }

    /**
     * 读取背景图片
     *
     * @param context
     * @param resId
     * @return
     */
    public static Bitmap readBitMap(Context context, int resId) {
        // inPurgeable and inInputShareable are ignored from Android 5.0 (API 21) on. ARGB_8888
        // keeps an alpha channel for the background.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    /**
     * 直接从scrollview中获取内部的bitmap
     *
     * @param scrollView
     * @return
     */
    public static Bitmap getBitmapFromScrollView(final ScrollView scrollView) {
        // The height is the sum of all children's heights, so it covers the whole scrollable
        // content. The width is the ScrollView's own width.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Same as getBitmapFromScrollView. The height adds up every child's height whatever its
     * position, so children laid out side by side with heights 40 and 60 still give a
     * 100-pixel-tall bitmap.
     */
    public static Bitmap getBitmapFromConstrainLayout(final ConstraintLayout scrollView) {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 保存图片
     *
     * @param context
     * @param mBitmap
     * @param filePath 若为空，则默认路径
     * @return
     */
    public static String saveBitmap(Context context, Bitmap mBitmap, String filePath) {

        String savePath;
        File filePic;
        savePath = context.getExternalFilesDir(null) + File.separator + "Images" + File.separator;
        // With an empty path the default is a file inside the Images directory.
        if (TextUtils.isEmpty(filePath)) {
            // The Images directory is created only for the default path. A caller-supplied path
            // must already have its parent directory.
            new File(savePath).mkdirs();
            filePath = savePath + "temp_shotScreen.png";
        }
        filePic = new File(filePath);
        if (mBitmap != null) {
            // Any existing file is deleted first, so the PNG fully replaces it.
            if (filePic.exists()) {
                filePic.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(filePic);
                // PNG is lossless, and Bitmap.compress ignores the quality value for it.
                mBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // On a null bitmap or any write error the method returns null instead of a path.
                return null;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }

        return filePath;
    }

    /**
     * 获取临时图片资源
     *
     * @param context
     * @return
     */
    public static Bitmap getTempShotBitmap(Context context, String filePath) {
        String savePath;
        File filePic;
        savePath = context.getExternalFilesDir(null) + File.separator + "Images" + File.separator;
        if (TextUtils.isEmpty(filePath)) {
            // The same default file that saveBitmap writes when given an empty path.
            filePath = savePath + "temp_shotScreen.png";
        }
        filePic = new File(filePath);
        if (!filePic.exists()) {
            return null;
        }
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPurgeable = true;
        /// 这里使用了 inSampleSize 对原图进行等比压缩
        /// 对图片进行二分之一压缩
        opts.inSampleSize = 2;
        // An inSampleSize of 2 halves each dimension, so a 1000x2000 file decodes to 500x1000. The
        // method returns null if the decode fails.
        bitmap = BitmapFactory.decodeFile(filePath, opts);
        return bitmap;
    }

    /**
     * 比例压缩后再进行质量压缩
     *
     * @param image
     * @param staticSimpleSize 大于1时直接作为采样率，否则按分辨率计算
     * @return
     */
    public static Bitmap comp(Bitmap image, int staticSimpleSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // The size check compares kilobytes against 1024, i.e. about 1 MB.
        if (baos.toByteArray().length / 1024 > 1024) {//判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.PNG, 60, baos);//这里以60的质量压缩，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读取图片尺寸
        // With inJustDecodeBounds set, this pass fills only outWidth and outHeight and returns no
        // pixels.
        BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //分辨率
        float hh = 1280f;
        float ww = 768f;
        // API 19 and below use the smaller 480x800 target instead of 768x1280.
        if (Build.VERSION.SDK_INT <= 19) {//当系统为19及以下的时候
            hh = 800f;
            ww = 480f;
        }

        //缩放比. 由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        if (staticSimpleSize <= 1) {
            if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
                staticSimpleSize = (int) (newOpts.outWidth / ww);
            } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
                staticSimpleSize = (int) (newOpts.outHeight / hh);
            } else {
                staticSimpleSize = 1;
            }
        }
        // Values of 0 or below fall back to 1, which means no subsampling.
        newOpts.inSampleSize = staticSimpleSize > 0 ? staticSimpleSize : 1;//设置采样率
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, newOpts);
        //压缩好比例大小后再进行质量压缩
        return compressImage(bitmap, 500);
    }

    /**
     * 质量压缩
     *
     * @param image
     * @return
     */
    private static Bitmap compressImage(Bitmap image, int limitsize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;

        image.compress(Bitmap.CompressFormat.JPEG, options, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // Each pass re-encodes the original image as JPEG at a lower quality until the output is
        // no larger than limitsize KB. With limitsize 500 the step is 50, so the qualities tried
        // are 100, 50 and 0.
        while (baos.toByteArray().length / 1024 > limitsize) { //循环判断如果压缩后图片是否大于limitsize kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= limitsize / 10;//每次都减少limitsize / 10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The returned bitmap is decoded from the final JPEG bytes, not taken from the input.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The size of the full-quality JPEG chooses the final quality.
        int size = baos.size();

        // The checks run from the largest band down, and the first match wins. For example, 90 KB
        // is above 80 KB, so it is re-encoded at quality 30. At 30 KB or less, the quality-100
        // bytes are returned as they are.
        if (size > 1024 * 100) {
            bm.compress(Bitmap.CompressFormat.JPEG, 20, baos2);
            return baos2.toByteArray();
        }

        if (size > 1024 * 80) {
            bm.compress(Bitmap.CompressFormat.JPEG, 30, baos2);
            return baos2.toByteArray();
        }

        if (size > 1024 * 60) {
            bm.compress(Bitmap.CompressFormat.JPEG, 40, baos2);
            return baos2.toByteArray();
        }
        if (size > 1024 * 40) {
            bm.compress(Bitmap.CompressFormat.JPEG, 50, baos2);
            return baos2.toByteArray();
        }
        if (size > 1024 * 30) {
            bm.compress(Bitmap.CompressFormat.JPEG, 60, baos2);
            return baos2.toByteArray();
        }
        return baos.toByteArray();
    }

    public static Bitmap Bytes2Bimap(byte[] b) {
        // An empty array yields null. b itself must not be null. decodeByteArray also returns null
        // for bytes it cannot decode.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    /**
     * 重试机制
     */
    private static class RetryCreateBitmap implements Function<Flowable<? extends Throwable>, Flowable<?>> {

        /**
         * The number of resubscriptions allowed before the error is passed on.
         */
        private int maxRetryCount;   //最大重试次数
        /**
         * This count is never reset, which works because getShotOutputBitmap creates a new
         * instance for each capture.
         */
        private int retryCount;  //当前已重试次数

        public RetryCreateBitmap(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
        }

        @Override
        public Flowable<?> apply(Flowable<? extends Throwable> flowable) throws Exception {

            return flowable.flatMap(new Function<Throwable, Flowable<?>>() {

                @Override
                public Flowable<?> apply(Throwable throwable) throws Exception {

                    // The first two errors each map to a zero-delay timer, and its emission
                    // resubscribes the source. The third error is forwarded, ending the stream
                    // with onError.
                    if (++retryCount <= maxRetryCount) {
                        return Flowable.timer(0, TimeUnit.MILLISECONDS);
                    }
                    return Flowable.error(throwable);
                }
            });
        }
    }
}
