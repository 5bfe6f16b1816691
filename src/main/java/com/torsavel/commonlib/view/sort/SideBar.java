/*
 * Draws a vertical strip of index letters and scrolls a linked ListView to the section of the
 * letter under the user's finger. Callers supply the letter-to-position data through
 * setSectionsAndPositions, and the list and popup text through their setters. Touch handling reads
 * these to call setSelection, while the list's scroll callback calls updateIndex to highlight the
 * letter of the first visible row. The isMove flag is set while a finger is down or moving, and
 * makes updateIndex ignore scroll events so the touched letter stays highlighted. Row height is
 * estimated from the display in init and replaced by the view's own height on each draw.
 */
package com.torsavel.commonlib.view.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torsavel.android.utilslibrary.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SideBar extends View {
    private SectionIndexer sectionIndexter = null;
    public ListView list;
    public TextView mDialogText;
    private int mScreenHeight;
    private int mScreenWidth;
    /**
     * Letters drawn top to bottom. The default 27 come from init and setLChar can replace them;
     * index is the highlighted row, and -1 means none.
     */
    private char[] letters;
    private HashMap<String, Integer> mSectionsPositions;
    private List<String> mFriendsSections;
    private List<Integer> mFriendsPositions;
    private float mScale;
    /**
     * Pixel height of one letter row, used to turn a touch Y into a letter; init only estimates it
     * and onDraw overwrites it.
     */
    private int m_nItemHeight;
    private int index;
    private Context mContext;
    private boolean isMove = false;

    public SideBar(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public void setSectionsAndPositions(List<String> friendsSections, List<Integer> friendsPositions, Map<String, Integer> sectionsPositions) {
        this.mFriendsSections = friendsSections;
        this.mFriendsPositions = friendsPositions;
        // The cast needs the caller to pass a HashMap; any other Map type throws
        // ClassCastException here.
        this.mSectionsPositions = (HashMap<String, Integer>) sectionsPositions;
    }

    private void init() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        mScale = dm.density;
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        // Estimate: screen height minus 10dp and 120dp, split into 27 rows, one per default
        // letter. At 1920px and density 3 this gives 1920 - 30 - 360 = 1530, and 1530 / 27 = 56px.
        int tag_header_view_height = mScreenHeight - ViewUtils.dip2px(mContext, 10) - ViewUtils.dip2px(mContext, 120);
        m_nItemHeight = (tag_header_view_height) / 27;
        letters = new char[]{'#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
    }

    public void setLChar(char[] data) {
        letters = data;
        invalidate();
    }

    public void setListView(ListView _list) {
        list = _list;

    }

    public void setTextView(TextView _mDialogText) {
        mDialogText = _mDialogText;
    }

    public void setViewHeight(int ViewHeight) {
    }

    /**
     * 设置关联的SectionIndexter
     *
     * @param sectionIndexter
     */
    public void setSectionIndexter(SectionIndexer sectionIndexter) {
        this.sectionIndexter = sectionIndexter;
    }

    /**
     * 更新索引
     *
     * @param position 当前位置
     */
    public void updateIndex(int position) {

        if (this.isMove) {
            return;
        }
        if (list == null) {
            return;
        }


        // The indexer is found lazily. When the list has header views its adapter is a
        // HeaderViewListAdapter, so the indexer is the adapter it wraps.
        if (sectionIndexter == null) {
            if (list.getHeaderViewsCount() > 0) {
                sectionIndexter = (SectionIndexer) ((HeaderViewListAdapter) this.list.getAdapter()).getWrappedAdapter();
            } else {
                sectionIndexter = (SectionIndexer) this.list.getAdapter();
            }
        }


        // List position maps to a section, then to that section's first position via
        // mFriendsPositions; a section out of range leaves the highlight unchanged.
        int section = sectionIndexter.getSectionForPosition(position);
        if (section < 0 || section >= mFriendsPositions.size())
            return;
        int newPosition = mFriendsPositions.get(section);
        String sectionName = null;
        // Reverse lookup: the letter whose stored position equals that first position; if several
        // match, the last key iterated wins.
        for (String key : mSectionsPositions.keySet()) {
            if (mSectionsPositions.get(key) == newPosition) {
                sectionName = key;
            }
        }
        for (int i = 0; i < letters.length; i++) {
            if (sectionName.equals(String.valueOf(letters[i]))) {
                index = i;
            }
        }
        invalidate();
    }

    public int getIndexForSection(int section) {
        for (int i = 0; i < letters.length; i++) {
            if (letters[i] == section) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (this.mDialogText == null || this.mFriendsSections == null)
            return true;

        // 获取当前事件的Y轴和ItemHeight对比,看有那个Item在点击判断的范围内
        int _index = (int) event.getY() / m_nItemHeight;

        if (_index >= letters.length) {
            _index = letters.length - 1;
        } else if (_index < 0) {
            _index = 0;
        }
        // Down and move show the popup and scroll the list; any other action, such as up or
        // cancel, hides the popup and clears the highlight.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            this.isMove = true;
            mDialogText.setVisibility(View.VISIBLE);
            mDialogText.setText("" + letters[_index]);
            if (list != null && sectionIndexter == null) {
                if (list.getHeaderViewsCount() > 0) {
                    sectionIndexter = (SectionIndexer) ((HeaderViewListAdapter) this.list.getAdapter()).getWrappedAdapter();
                } else {
                    sectionIndexter = (SectionIndexer) this.list.getAdapter();
                }
            }

            //得到HashMap的索引
            int position = (mFriendsSections.contains(String.valueOf(letters[_index]))) ? (mSectionsPositions.get(String.valueOf(letters[_index]))) : -1;
            // A letter with no entry in mFriendsSections gives -1, so the popup shows it but the
            // list neither scrolls nor changes highlight.
            if (position == -1)
                return true;
            // Stored positions count only the wrapped data, while setSelection also counts header
            // rows, so the header count is added.
            list.setSelection(position + list.getHeaderViewsCount());
            index = _index;
            invalidate();
        } else {
            this.isMove = false;
            if (mDialogText != null)
                mDialogText.setVisibility(View.INVISIBLE);
            setBackgroundResource(0);
            index = -1;
        }
        return true;
    }

    public int px2dip(float pxValue) {
        final float scale = mScale;
        // Adding 0.5 before truncation rounds to the nearest dip: 100px at density 3 is 33.8,
        // which becomes 33.
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        float widthIndex;
        int tag_header_view_height = getHeight();
        int w = getWidth();
        // Starts from 27 rows and shrinks rows only when a longer letter set would overflow. At
        // height 1350 with 30 letters, 30 × 50 = 1500 > 1350, so rows become 45.
        int itemHeight = tag_header_view_height / 27;
        // 高度放不下全部字母时，按字母个数平分高度
        if (letters.length * itemHeight > tag_header_view_height) {
            itemHeight = tag_header_view_height / (letters.length);
        }

        // Saved so onTouchEvent maps Y using the same rows that are drawn.
        m_nItemHeight = itemHeight;
        canvas.drawColor(Color.parseColor("#00ffffff"));
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#016FFF"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(itemHeight - 4);
            Typeface typeFace = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
            paint.setTypeface(typeFace);

            if (i == index) {
                paint.setColor(0xFF595C61);
                paint.setFakeBoldText(true);
            }
            // Centres each letter horizontally; its baseline sits at the bottom of row i,
            // itemHeight × (i + 1).
            float width = w / 2 - (paint.measureText(String.valueOf(letters[i]))) / 2;

            widthIndex = width;
            canvas.drawText(String.valueOf(letters[i]), widthIndex, itemHeight * i + itemHeight, paint);
            // Reset clears the highlight colour and fake bold so that only the row at index keeps
            // them.
            paint.reset();
        }
        super.onDraw(canvas);
    }
}
