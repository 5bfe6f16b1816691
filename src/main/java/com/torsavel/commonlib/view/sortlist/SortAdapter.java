/*
 * Holds SortModel items, sorts them with PinyinComparator whenever new data is set, and answers
 * SectionIndexer lookups by the first character of each item's sort letters. Subclasses still
 * supply getView.
 */
package com.torsavel.commonlib.view.sortlist;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 按首字母排序的列表Adapter，section 为首字母的字符值
 */
public abstract class SortAdapter extends BaseAdapter implements SectionIndexer {

    protected Context mContext;

    /**
     * Never null, because both the constructor and setListDate replace null with an empty list.
     */
    protected List<? extends SortModel> list;

    public SortAdapter(Context mContext) {
        this(mContext, new ArrayList<SortModel>());
    }

    public SortAdapter(Context mContext, List<? extends SortModel> list) {
        this.mContext = mContext;
        this.list = list != null ? list : new ArrayList<SortModel>();
    }

    /**
     * 排序后刷新列表
     */
    public void setListDate(List<? extends SortModel> list) {
        this.list = list != null ? list : new ArrayList<SortModel>();
        // Sorts the given list in place, so the caller's own list is reordered as well.
        Collections.sort(this.list, new PinyinComparator());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 根据位置获取首字母的char值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Every item's sort letters must be non-empty, or charAt(0) throws. Unlike
        // getPositionForSection, this does not upper-case the character.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据首字母的char值获取其第一次出现的位置，没有时返回-1
     */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan that stops at the first match. The letter is upper-cased first, so section
        // must be an upper-case char: 65 ('A') finds "abc", but 97 ('a') matches nothing and gives
        // -1.
        for (int i = 0; i < getCount(); i++) {
            char firstChar = list.get(i).getSortLetters().toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
