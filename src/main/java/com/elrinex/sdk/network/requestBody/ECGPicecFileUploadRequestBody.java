/*
 * Streams a header array followed by a range of a file, so one file can go out as several pieces
 * without copying any piece into memory. For a non-negative size, writeTo always writes exactly
 * the header length plus size bytes, matching contentLength, reading the file in 8 KB chunks from
 * the offset.
 */
package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.Others.Utils.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A piece of a recording: the given header, then size bytes of the file from offset.
 */
public class ECGPicecFileUploadRequestBody extends RequestBody {
    private final File mFile;
    private final byte[] mHeader;
    private final long mOffset;
    private final long mSize;

    public ECGPicecFileUploadRequestBody(File file, byte[] header, long offset, long size) {
        mFile = file;
        mHeader = header;
        mOffset = offset;
        mSize = size;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        return mHeader.length + mSize;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(mHeader);
        // Opened fresh on each writeTo, so a retried request re-reads the same range from the
        // start.
        RandomAccessFile raf = new RandomAccessFile(mFile, "r");
        try {
            raf.seek(mOffset);
            byte[] buffer = new byte[8192];
            long left = mSize;
            while (left > 0) {
                // Caps each read at what is left. For example, a size of 20000 reads 8192, 8192,
                // then 3616 bytes, so nothing past the piece is written.
                int read = raf.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (read == -1) {
                    // the file is shorter than the piece: the rest is sent as zeros
                    sink.write(new byte[(int) left]);
                    break;
                }
                sink.write(buffer, 0, read);
                left -= read;
            }
        } finally {
            // Runs even when writing fails, so the file handle is always released.
            IOUtils.closeSlient(raf);
        }
    }
}
