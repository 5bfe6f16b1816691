package com.torsavel.android.commonlibrary.common;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * A one-layout list adapter whose rows are filled by a lambda.
 */
public class CommonAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public interface OnConvertListener<T> {
        void convert(BaseViewHolder holder, T item);
    }

    private final OnConvertListener<T> onConvertListener;

    public CommonAdapter(int layoutResId, OnConvertListener<T> onConvertListener) {
        super(layoutResId);
        this.onConvertListener = onConvertListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        if (onConvertListener != null) {
            onConvertListener.convert(holder, item);
        }
    }
}
