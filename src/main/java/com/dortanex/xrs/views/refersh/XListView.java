/*
 * A ListView with pull-to-refresh and load-more built from a header and a footer it inflates
 * itself. onTouchEvent turns a downward drag at the top into header height, damped by
 * OFFSET_RADIO, and on release either starts a refresh or collapses the header; a scroll that
 * stops at the end, or a tap on the footer, starts a load. mPullRefreshing and mPullLoading stay
 * set from the start of a refresh or load until the caller's stopRefresh or stopLoadMore; while
 * refreshing, no pull or load starts, and while loading, no second load starts.
 */
package com.dortanex.xrs.views.refersh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.listeners.IXListViewListener;

/**
 * 支持下拉刷新、上拉加载更多的ListView。
 * 列表顶部有一个刷新头（第0行，所以条目的position要减1），底部有一个“查看更多”的尾部。
 * 在顶部下拉超过刷新头高度后松手，回调onRefresh()；滑动到最后一行（或点击尾部）时，
 * 若允许加载更多，回调onLoadMore()。数据返回后调用stopRefresh()/stopLoadMore()。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 下拉距离的阻尼
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * 刷新头内容的高度（dp）
     */
    private static final int HEADER_HEIGHT_DP = 60;

    /**
     * Receives onRefresh and onLoadMore; when null, the gestures only change the header and footer
     * views.
     */
    private IXListViewListener mListViewListener;

    private LinearLayout mHeaderView;
    private View mHeaderContent;
    private TextView mHeaderHint;
    private ProgressBar mHeaderProgress;
    /**
     * The header's full height in pixels; a release beyond it starts a refresh. Example: at
     * density 3, 60 dp gives 180 px.
     */
    private int mHeaderContentHeight;

    private View mFooterContent;
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;

    private boolean mEnablePullRefresh = true;
    /**
     * Set by startRefresh and cleared by stopRefresh; while set, pulls, releases and load-more are
     * ignored.
     */
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = true;
    /**
     * Set by startLoadMore and cleared by stopLoadMore or setPullLoadEnable(true); while set, no
     * second load starts.
     */
    private boolean mPullLoading = false;

    /**
     * -1 means no previous y; the next touch event takes its own y, so its first move has zero
     * delta.
     */
    private float mLastY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // The list listens to its own scrolling to start load-more at the bottom.
        super.setOnScrollListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);

        mHeaderView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, this, false);
        mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint);
        mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progress);
        mHeaderContentHeight = Math.round(HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        // The header starts at height zero, so it takes no space until pulled; its height is all
        // the pull changes.
        setHeaderHeight(0);
        // Added as not selectable, so a click on it does not reach the item click listener.
        addHeaderView(mHeaderView, null, false);

        View footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
        mFooterContent = footerView.findViewById(R.id.xlistview_footer_content);
        mFooterHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint);
        mFooterProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progress);
        // A tap on the footer asks for more data the same way as scrolling to the end, under the
        // same guards in startLoadMore.
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
    }

    /**
     * 是否允许下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Disabling hides the header content and collapses any pull in progress; onTouchEvent then
        // no longer stretches the header.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    /**
     * 是否允许上拉加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Enabling also clears a running load and resets the footer text, so a later scroll to the
        // end can load again; disabling hides the footer content and makes startLoadMore return at
        // once.
        if (enable) {
            mPullLoading = false;
            mFooterContent.setVisibility(View.VISIBLE);
            showFooterLoading(false);
        } else {
            mFooterContent.setVisibility(View.GONE);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    /**
     * 刷新结束，收起刷新头
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        // Runs whether or not a refresh was running: the hint is reset and the header collapsed.
        showHeaderState(false, false);
        setHeaderHeight(0);
    }

    /**
     * 加载更多结束
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
        }
        // Runs whether or not a load was running, putting the footer back to its idle text.
        showFooterLoading(false);
    }

    /**
     * Reached only on a release beyond the full header height; the header is held at full height
     * with the spinner until stopRefresh.
     */
    private void startRefresh() {
        mPullRefreshing = true;
        showHeaderState(false, true);
        setHeaderHeight(mHeaderContentHeight);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Does nothing when load-more is off, a load is running or a refresh is running, so a
        // footer tap and an idle scroll cannot start overlapping loads.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        showFooterLoading(true);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Without layout params yet, list params with the requested height are made.
        if (lp == null) {
            lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        // Negative heights, as from moving up further than the header is open, are clamped to 0.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private int getHeaderHeight() {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        return lp == null ? 0 : lp.height;
    }

    /**
     * refreshing wins over ready; ready means that releasing now would start a refresh.
     */
    private void showHeaderState(boolean ready, boolean refreshing) {
        mHeaderProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        if (refreshing) {
            mHeaderHint.setText("正在加载...");
        } else if (ready) {
            mHeaderHint.setText("松开刷新数据");
        } else {
            mHeaderHint.setText("下拉刷新");
        }
    }

    private void showFooterLoading(boolean loading) {
        mFooterProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mFooterHint.setText(loading ? "正在加载..." : "查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The first event after a reset seeds the last y, so a move that comes without a down does
        // not jump.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a finger moving 90 px down grows the header by 50 px (90 / 1.8), so the
                // header trails the finger.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Stretches only at the top with refresh allowed and not running; once the header
                // is open, upward moves shrink it too.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // 在顶部下拉：拉出刷新头
                    int height = getHeaderHeight() + (int) (deltaY / OFFSET_RADIO);
                    setHeaderHeight(height);
                    showHeaderState(height > mHeaderContentHeight, false);
                    // Keeps the list at its top while the header grows; returning true stops
                    // ListView from also scrolling on this move.
                    setSelection(0);
                    return true;
                }
                break;
            // Up, cancel and any other action end the gesture. Example: with a 180 px header, 360
            // px of finger gives 200 px and starts a refresh, while 270 px gives 150 px and
            // collapses it.
            default:
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0) {
                    if (getHeaderHeight() > mHeaderContentHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                        showHeaderState(false, false);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * getCount includes the header and footer, so the last position is the footer; reaching it
     * when scrolling stops calls startLoadMore, whose guards decide.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 用户滑动停止时已经看到最后一行（尾部），加载更多
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    /**
     * Nothing is done per scroll frame; only the idle state matters here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
