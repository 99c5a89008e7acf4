// Stand-in for the pull-to-refresh library's layout (not served by any registry): written from the app's calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view (its child in the layout XML).
 * <ul>
 * <li>Pulling down while the scrolling view under the finger is at its top moves the content
 * down; released after at least SPINNER_DP it calls autoRefresh().</li>
 * <li>Pulling up while that view is at its end (or cannot scroll) moves the content up; released
 * after at least SPINNER_DP it calls autoLoadMore(). A plain scroll up that leaves the view at its
 * end calls autoLoadMore() too.</li>
 * </ul>
 * While refreshing or loading more, the header or footer (if set) stays in view until
 * finishRefresh / finishLoadMore; no new refresh or load more starts meanwhile.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    /** Height of the header and footer, and the pull needed to start a refresh or load more. */
    private static final int SPINNER_DP = 60;
    /** The content follows the finger at half its speed. */
    private static final float DRAG_RATE = 0.5f;
    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final int mTouchSlop;
    private final int mSpinnerSize;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private BezierRadarHeader mHeader;
    private BallPulseFooter mFooter;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;

    private float mOffset;
    private ValueAnimator mAnimator;
    private View mTarget;
    private float mDownX;
    private float mDownY;
    private int mDrag = IDLE;

    private final Runnable mFinishRefresh = new Runnable() {
        @Override
        public void run() {
            finishRefresh();
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mSpinnerSize = Math.round(SPINNER_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        if (!enabled) {
            finishLoadMore();
        }
    }

    @Override
    public void setRefreshHeader(BezierRadarHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, mSpinnerSize, Gravity.TOP));
        setOffset(mOffset);
    }

    @Override
    public void setRefreshFooter(BallPulseFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, mSpinnerSize, Gravity.BOTTOM));
        setOffset(mOffset);
    }

    /** Starts a refresh as the pull-down gesture does: shows the header and calls the refresh listener. */
    private boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshListener == null || mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        animateOffset(mHeader != null ? mSpinnerSize : 0);
        mRefreshListener.onRefresh(this);
        return true;
    }

    /** Starts a load more as the pull-up gesture does: shows the footer and calls the load-more listener. */
    private boolean autoLoadMore() {
        if (!mEnableLoadMore || mLoadMoreListener == null || mRefreshing || mLoading) {
            return false;
        }
        mLoading = true;
        animateOffset(mFooter != null ? -mSpinnerSize : 0);
        mLoadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public void finishRefresh() {
        mHandler.removeCallbacks(mFinishRefresh);
        if (mRefreshing) {
            mRefreshing = false;
            animateOffset(0);
        }
    }

    @Override
    public void finishRefresh(int delayed) {
        mHandler.removeCallbacks(mFinishRefresh);
        mHandler.postDelayed(mFinishRefresh, delayed);
    }

    @Override
    public void finishLoadMore() {
        if (mLoading) {
            mLoading = false;
            animateOffset(0);
        }
    }

    @Override
    public void finishLoadMore(boolean success) {
        finishLoadMore();
    }

    @Override
    public void finishLoadmore() {
        finishLoadMore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDrag = IDLE;
            mTarget = findTarget(ev.getX(), ev.getY());
        } else if (action == MotionEvent.ACTION_UP && mDrag == IDLE && mTarget != null
                && mDownY - ev.getY() > Math.max(mTouchSlop, Math.abs(ev.getX() - mDownX))
                && !mTarget.canScrollVertically(1)) {
            // The content took this (mostly vertical) scroll up itself and is now at its end.
            autoLoadMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDrag == IDLE) {
            startDrag(ev.getX(), ev.getY());
        }
        return mDrag != IDLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing inside took the touch: keep the gesture so it can still become a pull.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == IDLE) {
                    startDrag(ev.getX(), ev.getY());
                }
                if (mDrag == PULL_DOWN) {
                    setOffset(Math.max(0f, (ev.getY() - mDownY) * DRAG_RATE));
                    if (mHeader != null) {
                        mHeader.setDragX(ev.getX());
                    }
                } else if (mDrag == PULL_UP) {
                    setOffset(Math.min(0f, (ev.getY() - mDownY) * DRAG_RATE));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int drag = mDrag;
                mDrag = IDLE;
                boolean started = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (drag == PULL_DOWN && mOffset >= mSpinnerSize) {
                        started = autoRefresh();
                    } else if (drag == PULL_UP && -mOffset >= mSpinnerSize) {
                        started = autoLoadMore();
                    }
                }
                if (!started && drag != IDLE) {
                    animateOffset(0);
                }
                return true;
            default:
                return true;
        }
    }

    /** Starts a pull once the finger has moved far enough, mostly vertically, and the content allows it. */
    private void startDrag(float x, float y) {
        float dy = y - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(x - mDownX)
                || mRefreshing || mLoading || mTarget == null) {
            return;
        }
        if (dy > 0 && mEnableRefresh && mRefreshListener != null && !mTarget.canScrollVertically(-1)) {
            mDrag = PULL_DOWN;
            mDownY += mTouchSlop;
        } else if (dy < 0 && mEnableLoadMore && mLoadMoreListener != null && !mTarget.canScrollVertically(1)) {
            mDrag = PULL_UP;
            mDownY -= mTouchSlop;
        }
        if (mDrag != IDLE && mAnimator != null) {
            mAnimator.cancel();
        }
    }

    /** The scrolling view under (x, y), or the content itself when there is none. */
    private View findTarget(float x, float y) {
        View content = getContent();
        if (content == null) {
            return null;
        }
        View found = findScrolling(content, x - content.getLeft(), y - content.getTop() - content.getTranslationY());
        return found != null ? found : content;
    }

    private static View findScrolling(View view, float x, float y) {
        if (view instanceof AbsListView || view instanceof ScrollView
                || view instanceof ScrollingView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0
                        && cx < child.getWidth() && cy < child.getHeight()) {
                    View found = findScrolling(child, cx, cy);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    private void animateOffset(float to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, to);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /** Moves the content by offset pixels (down when positive) and the header or footer with it. */
    private void setOffset(float offset) {
        mOffset = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (mHeader != null) {
            mHeader.setVisibility(offset > 0 ? VISIBLE : GONE);
            mHeader.setTranslationY(offset - mSpinnerSize);
        }
        if (mFooter != null) {
            mFooter.setVisibility(offset < 0 ? VISIBLE : GONE);
            mFooter.setTranslationY(mSpinnerSize + offset);
            mFooter.setProgress(-offset / mSpinnerSize);
        }
    }
}
