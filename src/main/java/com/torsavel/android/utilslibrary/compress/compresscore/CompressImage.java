/*
 * Sets up a one-shot compression job with fluent setters; launch then runs it on a new thread.
 * compress reads the source through the provider set by load and downsamples it so the long side
 * is at most 1280 pixels. It then re-encodes it as JPEG, lowering the quality until it fits, and
 * writes it to the target folder. The result or the exception is posted back through a main-looper
 * Handler, and the provider's stream is closed in every case. The worker sees every setter called
 * before launch, because Thread.start publishes those writes.
 */
package com.torsavel.android.utilslibrary.compress.compresscore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torsavel.android.utilslibrary.compress.inputstream.InputStreamProvider;
import com.torsavel.android.utilslibrary.compress.interf.CompressionPredicate;
import com.torsavel.android.utilslibrary.compress.interf.OnCompressListener;
import com.torsavel.android.utilslibrary.compress.interf.OnRenameListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shrinks an image to a JPEG of at most maxSize KB in the target folder, off the main thread.
 * The listener is called on the main thread; a file the filter leaves out is handed back as is.
 */
public class CompressImage {

    private final Context context;
    private InputStreamProvider provider;
    /**
     * The limit is 100 KB when maxSize is never called.
     */
    private int maxSize = 100;
    private String targetDir;
    private OnRenameListener renameListener;
    private CompressionPredicate predicate;
    private OnCompressListener compressListener;
    /**
     * Bound to the main looper, so the success and error callbacks run on the UI thread whichever
     * thread calls launch.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private CompressImage(Context context) {
        this.context = context;
    }

    public static CompressImage with(Context context) {
        return new CompressImage(context);
    }

    public CompressImage load(final File file) {
        provider = new InputStreamProvider() {
            // Holds the single open stream, so open can close the previous one and close can
            // release the last one.
            private InputStream inputStream;

            @Override
            public InputStream open() throws IOException {
                // Closing first means the bounds pass never leaves its stream open once the second
                // decode opens a new one.
                close();
                inputStream = new FileInputStream(file);
                return inputStream;
            }

            @Override
            public void close() {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                    inputStream = null;
                }
            }

            @Override
            public String getPath() {
                // A null file gives a null path. new File(path) in compress then throws
                // NullPointerException, which reaches onError.
                return file == null ? null : file.getAbsolutePath();
            }
        };
        return this;
    }

    /**
     * @param maxSize the largest size of the result, in KB
     */
    public CompressImage maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public CompressImage setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public CompressImage setRenameListener(OnRenameListener renameListener) {
        this.renameListener = renameListener;
        return this;
    }

    public CompressImage filter(CompressionPredicate predicate) {
        this.predicate = predicate;
        return this;
    }

    public CompressImage setCompressListener(OnCompressListener compressListener) {
        this.compressListener = compressListener;
        return this;
    }

    public void launch() {
        // Without load there is nothing to read, so launch returns without calling any listener
        // method.
        if (provider == null) {
            return;
        }
        if (compressListener != null) {
            // onStart runs on the caller's thread, before the worker starts.
            compressListener.onStart();
        }
        new Thread(() -> {
            try {
                final File result = compress();
                handler.post(() -> {
                    if (compressListener != null) {
                        compressListener.onSuccess(result);
                    }
                });
            } catch (final Exception e) {
                handler.post(() -> {
                    if (compressListener != null) {
                        compressListener.onError(e);
                    }
                });
            } finally {
                // Runs on the worker after the result has been posted, whether compress returned
                // or threw.
                provider.close();
            }
        }).start();
    }

    private File compress() throws IOException {
        String path = provider.getPath();
        File source = new File(path);
        // A file the predicate rejects is returned unchanged, and nothing is written to the target
        // folder.
        if (predicate != null && !predicate.apply(path)) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(provider.open(), null, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        // A fresh stream is needed because the bounds pass has consumed the first one; open closes
        // that one before reopening.
        Bitmap bitmap = BitmapFactory.decodeStream(provider.open(), null, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        // The size is checked in whole KB, so a 102,900-byte result counts as 100 KB and passes a
        // limit of 100. Quality steps down from 90 by 10 and stops at 10; if the output is still
        // too large at 10, it is kept anyway.
        while (stream.size() / 1024 > maxSize && quality > 10) {
            stream.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        // The bitmap is freed once the bytes are encoded, since the file is written from the
        // buffer.
        bitmap.recycle();
        File dir = TextUtils.isEmpty(targetDir) ? context.getCacheDir() : new File(targetDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An empty or missing name from the listener falls back to a millisecond timestamp with a
        // .jpg extension.
        String name = renameListener != null ? renameListener.rename(path) : null;
        if (TextUtils.isEmpty(name)) {
            name = System.currentTimeMillis() + ".jpg";
        }
        File target = new File(dir, name);
        // An existing file with the same name is replaced, and try-with-resources closes the
        // stream even if the write fails.
        try (FileOutputStream out = new FileOutputStream(target)) {
            stream.writeTo(out);
        }
        return target;
    }

    /**
     * Halves the image until its longer side is at most 1280 pixels.
     */
    private int sampleSize(int width, int height) {
        // Doubles in powers of two. For a 4000x3000 image, 4000/2 = 2000 is still over 1280 but
        // 4000/4 = 1000 is not, so the sample is 4 and the bitmap is 1000x750. When the bounds
        // decode fails, the width is -1, the sample stays 1 and the second decode reports the
        // failure.
        int sample = 1;
        int longSide = Math.max(width, height);
        while (longSide / sample > 1280) {
            sample *= 2;
        }
        return sample;
    }
}
