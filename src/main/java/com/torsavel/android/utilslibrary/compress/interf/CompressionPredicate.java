package com.torsavel.android.utilslibrary.compress.interf;

/**
 * 压缩条件设置
 */
public interface CompressionPredicate {
    /**
     * @param path the path of image
     * @return whether to compress
     */
    boolean apply(String path);
}
