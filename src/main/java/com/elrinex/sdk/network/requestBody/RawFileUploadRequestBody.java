/*
 * Sends the byte range from mOffset to mOffset + mSize of a raw ECG file as an
 * application/octet-stream body. contentLength reports that range size, so the transport knows the
 * length before writing. An optional listener receives percentage progress tied to the raw result.
 */
package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.listener.ECGRawFileUploadListener;
import com.elrinex.sdk.model.ecg.ECGRawResult;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class RawFileUploadRequestBody extends RequestBody {
    private static final String CONTENT_TYPE = "application/octet-stream";
    protected ECGRawResult mResult;
    protected File mFile;
    protected long mOffset;
    protected long mSize;
    protected ECGRawFileUploadListener mListener;

    public RawFileUploadRequestBody(ECGRawResult ecgResult, File file, long offset, long size, ECGRawFileUploadListener listener) {
        mResult = ecgResult;
        mFile = file;
        mOffset = offset;
        mSize = size;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(CONTENT_TYPE);
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(mFile, "rw");
        long totalRead = 0;
        long length = 0;
        byte[] buf = new byte[1024 * 1024];
        raf.seek(mOffset);
        // The order of the tests matters: once totalRead reaches mSize, raf.read is not called
        // again. In that case length keeps the last chunk size, and no end-of-file notice follows.
        while (mSize > totalRead && (length = raf.read(buf)) != -1 && mSize - totalRead > 0) {
            // A chunk that runs past the range is trimmed. For example, 700,000 bytes read with
            // 300,000 left writes only 300,000.
            if (length + totalRead > mSize) {
                length = mSize - totalRead;
            }
            bufferedSink.write(buf, 0, (int) length);
            totalRead += length;
            if (null != mListener) {
                mListener.onProgress(mResult, (int) ((totalRead * 1.0f / mSize) * 100.0f));
            }
        }
        if ((length == -1) && (null != mListener)) {
            mListener.onProgress(mResult, (int) ((mSize * 1.0f / mSize) * 100.0f));
        }
        IOUtils.closeSlient(raf);
    }

    @Override
    public long contentLength() throws IOException {
        return mSize;
    }
}
