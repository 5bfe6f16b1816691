package com.torsavel.android.utilslibrary.compress.interf;

import java.io.File;

/**
 * Progress callbacks for one compression job; onSuccess and onError are the two ways it ends.
 */
public interface OnCompressListener {
    /**
     * 压缩开始时调用。
     */
    void onStart();

    /**
     * 压缩成功后调用。
     *
     * @param file 压缩文件。
     */
    void onSuccess(File file);

    /**
     * 当压缩过程出现问题时调用。
     *
     * @param e 异常。
     */
    void onError(Throwable e);
}
