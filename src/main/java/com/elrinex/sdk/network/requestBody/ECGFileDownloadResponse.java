/*
 * Wraps a response body so that reading it reports download progress to a listener as a
 * percentage. Type and length come from the wrapped body. The progress-counting source is built on
 * the first source() call and reused after that.
 */
package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.listener.ECGFileDownloadListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ECGFileDownloadResponse extends ResponseBody {
    private final ResponseBody mBody;
    private final ECGFileDownloadListener mListener;
    private BufferedSource mBufferedSource;

    public ECGFileDownloadResponse(ResponseBody body, ECGFileDownloadListener listener) {
        mListener = listener;
        mBody = body;
    }

    @Override
    public MediaType contentType() {
        return mBody.contentType();
    }

    @Override
    public long contentLength() {
        return mBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(source(mBody.source()));
        }
        return mBufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                totalBytesRead += bytesRead != -1 ? bytesRead : 0L;
                // Percentage of the content length read so far. For example, 512 of 2048 bytes
                // gives 25. At end of stream the -1 adds nothing, so the last percentage is
                // reported again.
                int process = (int) (totalBytesRead * 1.0f / contentLength() * 100.0f);
                mListener.onProgress(process);
                return bytesRead;
            }
        };
    }
}
