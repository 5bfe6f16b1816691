package com.torsavel.android.utilslibrary.compress.interf;

/**
 * Lets the caller choose the output file name from the source path.
 */
public interface OnRenameListener {
    /**
     * 调用以重命名压缩文件
     *
     * @param filePath the path of file that will be compressed.
     * @return filename
     */
    String rename(String filePath);
}
