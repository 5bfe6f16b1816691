/*
 * Streams one slice of a file as an octet-stream request body, mSize bytes starting at mOffset.
 * After each chunk it writes, it reports upload progress for the given ECG result to an optional
 * listener.
 */
package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.model.ecg.ECGResult;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class FileUploadRequestBody extends RequestBody {
    private static final String CONTENT_TYPE = "application/octet-stream";
    protected ECGResult mResult;
    protected File mFile;
    protected long mOffset;
    protected long mSize;
    protected ECGFileUploadListener mListener;

    public FileUploadRequestBody(ECGResult ecgResult, File file, long offset, long size, ECGFileUploadListener listener) {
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
        // Reads in 1 MiB chunks until mSize bytes are sent or the file ends. For example, with
        // mSize 2,621,440 the writes are 1,048,576, then 1,048,576, then a last read clipped to
        // 524,288, reporting 40, 80 and 100.
        while (mSize > totalRead && (length = raf.read(buf)) != -1 && mSize - totalRead > 0) {
            if (length + totalRead > mSize) {
                length = mSize - totalRead;
            }
            bufferedSink.write(buf, 0, (int) length);
            totalRead += length;
            if (null != mListener) {
                mListener.onProgress(mResult, (int) ((totalRead * 1.0f / mSize) * 100.0f));
            }
        }
        // When the file ran out before the loop ended, the listener gets a final mSize over mSize,
        // which is 100.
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
