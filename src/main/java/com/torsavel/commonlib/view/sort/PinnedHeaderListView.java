package com.torsavel.commonlib.view.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 带有悬浮标题View的ListView
 * <p/>
 * listView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.list_group_item, listView, false));
 * <p/>
 * 还有设置listView.setOnScrollListener()....
 */

public class PinnedHeaderListView extends ListView {
    private static final int MAX_ALPHA = 255;
    // Pinned header state: don't show the header.
    public static final int PINNED_HEADER_GONE = 0;
    // Pinned header state: show the header at the top of the list.
    public static final int PINNED_HEADER_VISIBLE = 1;
    // Pinned header state: show the header. If the header extends beyond
    // the bottom of the first shown element, push it up and clip it.
    public static final int PINNED_HEADER_PUSHED_UP = 2;
    SideBar indexBar;
    // Indicates whether pinned header should be drawn.
    private boolean mHeaderViewVisible;

    private int mHeaderViewWidth;

    private int mHeaderViewHeight;

    private SectionIndexer mAdapter;

    // The pinned header view.
    private View mHeaderView;

    private int mLocationPosition = -1;

    private int headerCount = 1;

    private final OnScrollListener mOnScrollListener = new OnScrollListener() {

        private int mFirstVisible = 0;

        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            mFirstVisible = firstVisibleItem;
            // The side bar follows the first visible row so its highlighted letter matches the
            // scroll position.
            if (indexBar != null) {
                indexBar.updateIndex(mFirstVisible);
            }

            if (view instanceof PinnedHeaderListView) {
                ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
            }
        }
    };

    public PinnedHeaderListView(Context context) {
        super(context);
        initView();
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            // The header is never part of the list's children, so it has to be laid out by hand
            // after every list layout.
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    public void setSideBar(SideBar indexBar) {
        this.indexBar = indexBar;
    }

    /**
     * 初始化部分参数
     */
    private void initView() {
        setOnScrollListener(mOnScrollListener);
    }

    /**
     * 设置适配器
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof SectionIndexer) {
            mAdapter = (SectionIndexer) adapter;
        } else {
            // Only section-indexed adapters are accepted, because header states are worked out
            // from sections.
            throw new IllegalArgumentException("适配器未实现SectionIndexer");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is measured with the list's own specs, so it takes the list's width
            // limits.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        // Disable vertical fading when the pinned header is present
        if (mHeaderView != null) {
            // Fading edges are turned off so the top edge does not fade over the pinned header.
            setFadingEdgeLength(0);
        } else {
            mHeaderViewVisible = false;
        }
        requestLayout();
    }

    public void configureHeaderView(int position) {

        if (mHeaderView == null) {
            return;
        }

        // Positions are shifted by headerCount so section lookups use adapter positions, not list
        // positions that include header rows.
        int state = getPinnedHeaderState(position - headerCount);

        switch (state) {
            case PINNED_HEADER_GONE: {
                mHeaderViewVisible = false;
                break;
            }

            case PINNED_HEADER_VISIBLE: {
                configurePinnedHeader(mHeaderView, position - headerCount, MAX_ALPHA);
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            }

            case PINNED_HEADER_PUSHED_UP: {
                // In the pushed-up state the first child row is read, so this relies on at least
                // one row being laid out.
                View firstView = getChildAt(0);
                int bottom = firstView.getBottom();
                int headerHeight = mHeaderView.getHeight();
                int y;
                int alpha;
                //说明文字正在移动
                if (bottom < headerHeight) {
                    // y goes negative as the first row's bottom rises past the header height,
                    // sliding the header up by the overlap.
                    y = (bottom - headerHeight);
                    // Alpha fades in step with the slide; with headerHeight 60 and bottom 15, y is
                    // -45 and alpha is 255 * 15 / 60 = 63.
                    alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = MAX_ALPHA;
                }
                configurePinnedHeader(mHeaderView, position - headerCount, alpha);
                // Layout is redone only when the offset changes, so scroll frames with a steady
                // offset skip a relayout.
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
            }
        }
    }

    public int getPinnedHeaderState(int position) {
        if (position < 0) {
            return PINNED_HEADER_GONE;
        }
        // The header should get pushed up if the top item shown
        // is the last item in a section for a particular letter.
        //如果当前显示的顶部Item（Header 除外）是某个分组的可见数量中的最后Item, 那么这个Header 应该被pushed up
        if (mLocationPosition != -1 && mLocationPosition == position) {
            return PINNED_HEADER_GONE;
        }
        mLocationPosition = -1;
        int section = mAdapter.getSectionForPosition(position);
        int nextSectionPosition = mAdapter.getPositionForSection(section + 1);

        //向上顶
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    /**
     * Configures the pinned header view to match the first visible list item.
     *
     * @param header   pinned header view.
     * @param position position of the first visible list item.
     * @param alpha    fading of the header view, between 0 and 255.
     */
    public void configurePinnedHeader(View header, int position, int alpha) {
        int section = mAdapter.getSectionForPosition(position);
        if (section >= 0 && section < mAdapter.getSections().length) {
            String title = (String) mAdapter.getSections()[section];
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            // The header is drawn after the rows so it sits on top of them.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
