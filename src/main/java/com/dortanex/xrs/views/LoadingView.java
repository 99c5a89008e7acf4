/*
 * A status overlay for a list screen that inflates its own layout and shows a spinner or a message
 * with a retry prompt for each State, hiding itself entirely on done. The static helpers
 * setShowLoadView and setShowErrorView take a request's outcome and decide whether the overlay
 * replaces the SmartRefreshLayout, on a first load, or whether the list stays and only its refresh
 * or load-more animation ends. A tap anywhere on the view calls the retry listener unless the
 * state is loading.
 */
package com.dortanex.xrs.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dortanex.xrs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 列表的加载状态页：加载中、无网络、无数据、加载失败；加载完成(done)时隐藏。
 * 无网络/无数据/失败时点击重试，回调OnRetryListener。
 */
public class LoadingView extends FrameLayout implements View.OnClickListener {

    public enum State {
        loading, nonetwork, empty, done, error
    }

    public interface OnRetryListener {
        void onRetry();
    }

    private ProgressBar mProgress;
    private TextView mText;
    private TextView mRetry;
    /**
     * Written only by setState; it is done once the constructor returns.
     */
    private State mState;
    private OnRetryListener mOnRetryListener;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);
        mProgress = (ProgressBar) findViewById(R.id.loading_view_progress);
        mText = (TextView) findViewById(R.id.loading_view_text);
        mRetry = (TextView) findViewById(R.id.loading_view_retry);
        // The whole view takes the click, so a tap on the message retries too; it starts hidden
        // until a helper sets another state.
        setOnClickListener(this);
        setState(State.done);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        mOnRetryListener = listener;
    }

    public State getState() {
        return mState;
    }

    private void setState(State state) {
        setState(state, null);
    }

    private void setState(State state, String message) {
        mState = state;
        // done hides the whole view and leaves the children as they were, so the next shown state
        // rewrites them.
        if (state == State.done) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mProgress.setVisibility(state == State.loading ? VISIBLE : GONE);
        // The retry prompt shows in every state except loading, matching onClick, which does
        // nothing while loading.
        mRetry.setVisibility(state == State.loading ? GONE : VISIBLE);
        switch (state) {
            case loading:
                mText.setText("加载中...");
                break;
            case nonetwork:
                mText.setText("网络未连接");
                break;
            case empty:
                mText.setText("暂无数据");
                break;
            case error:
                // error shows the caller's message, or the default text when that message is null
                // or empty.
                mText.setText(message != null && !message.isEmpty() ? message : "加载失败");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps while loading do nothing; in any other shown state they reach the listener, if one
        // is set.
        if (mState != State.loading && mOnRetryListener != null) {
            mOnRetryListener.onRetry();
        }
    }

    /**
     * 根据请求结果显示状态。
     * 首次加载（isFirstLoad且不是加载更多）时列表还没有内容：状态页代替列表显示，
     * isShowContent为true（有数据）时显示列表、隐藏状态页。
     * 否则列表已有内容：保留列表，只结束下拉刷新/上拉加载的动画（loading时请求刚开始，不结束）。
     */
    public static void setShowLoadView(boolean isFirstLoad, boolean isLoadMore, State state, boolean isShowContent,
                                       SmartRefreshLayout refreshLayout, LoadingView loadingView) {
        // Example: a first load with state empty and isShowContent false hides the list and shows
        // the empty message; a load-more with state loading changes nothing.
        if (isFirstLoad && !isLoadMore) {
            loadingView.setState(state);
            refreshLayout.setVisibility(isShowContent ? VISIBLE : GONE);
        } else if (state != State.loading) {
            // On a later load only done touches the overlay; empty, nonetwork or error leave the
            // list as it was and only stop the animations.
            if (state == State.done) {
                loadingView.setState(State.done);
                refreshLayout.setVisibility(VISIBLE);
            }
            // Both animations are ended whichever one is running, since isLoadMore is not used to
            // pick one.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 请求失败：首次加载时状态页显示错误信息（点击重试），否则保留列表并提示错误信息。
     */
    public static void setShowErrorView(boolean isFirstLoad, boolean isLoadMore, String message,
                                        SmartRefreshLayout refreshLayout, LoadingView loadingView, Context context) {
        if (isFirstLoad && !isLoadMore) {
            loadingView.setState(State.error, message);
            refreshLayout.setVisibility(GONE);
        } else {
            // When the list already has content the error shows only as a toast and the list stays
            // visible.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
