// Stand-in for the card gallery library's scale helper (not served by any registry): written from the app's calls.
package com.view.jameson.library;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * Makes a horizontal RecyclerView whose cards are sized by CardAdapterHelper behave as a gallery:
 * a fling or drag ends with the nearest card centred, and cards shrink in height (to MIN_SCALE)
 * the further they are from the centre. setCurrentItemPos picks the card centred at first.
 */
public class CardScaleHelper {
    private static final float MIN_SCALE = 0.9f;

    private int mCurrentItemPos;

    public void setCurrentItemPos(int currentItemPos) {
        mCurrentItemPos = currentItemPos;
    }

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        // A helper attached to this list before gives up its snapping to this one.
        RecyclerView.OnFlingListener previous = recyclerView.getOnFlingListener();
        if (previous instanceof SnapHelper) {
            ((SnapHelper) previous).attachToRecyclerView(null);
        }
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                scaleCards(rv);
            }
        });
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            // Puts the card's left margin edge where a centred card has it; the scroll waits for
            // the adapter and the next layout.
            int offset = CardAdapterHelper.dp(recyclerView, CardAdapterHelper.SIDE_DP + CardAdapterHelper.MARGIN_DP);
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(mCurrentItemPos, offset);
        }
    }

    private static void scaleCards(RecyclerView rv) {
        float center = rv.getWidth() / 2f;
        // Distance between the centres of neighbouring cards.
        float page = rv.getWidth() - 2 * CardAdapterHelper.dp(rv, CardAdapterHelper.SIDE_DP + CardAdapterHelper.MARGIN_DP);
        if (page <= 0) {
            return;
        }
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - center);
            float fraction = Math.min(1f, distance / page);
            child.setScaleY(1f - fraction * (1f - MIN_SCALE));
        }
    }
}
