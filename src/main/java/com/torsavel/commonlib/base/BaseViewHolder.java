/*
 * Wraps one item view so callers can change its background, a child's background by id, or its
 * visibility without holding the view themselves.
 */
package com.torsavel.commonlib.base;

import android.view.View;

public class BaseViewHolder {

    protected View mItemView;

    public BaseViewHolder(View view) {
        mItemView = view;
    }

    public void setBackgroundColor(int color) {
        mItemView.setBackgroundResource(color);
    }

    public void setBackgroundColor(int color, int id) {
        // A child id that is not found is ignored rather than failing.
        View view = mItemView.findViewById(id);
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public View getItemView() {
        return mItemView;
    }

    /**
     * 设置条目是否显示
     */
    public void setVisibility(boolean isShow) {
        if (mItemView != null) {
            // GONE rather than INVISIBLE, so a hidden item takes no layout space.
            mItemView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
}
