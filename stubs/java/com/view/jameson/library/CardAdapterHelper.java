// Stand-in for the card gallery library's adapter helper (not served by any registry): written from the app's calls.
package com.view.jameson.library;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the cards of a horizontal RecyclerView so one card sits in the middle with a strip of each
 * neighbour showing at the sides: every card is as wide as the list less SIDE_DP and two gaps of
 * 2 * MARGIN_DP on each side. The adapter calls it when it creates and when it binds an item.
 */
public class CardAdapterHelper {
    /** Margin on each side of a card; two neighbouring cards are 2 * MARGIN_DP apart. */
    static final int MARGIN_DP = 8;
    /** Width of the neighbouring card left showing at each side. */
    static final int SIDE_DP = 16;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        int parentWidth = parent.getWidth();
        if (parentWidth == 0) {
            // Not laid out yet (items made while measuring): the list is taken as screen wide.
            parentWidth = parent.getResources().getDisplayMetrics().widthPixels;
        }
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.width = parentWidth - 2 * dp(itemView, SIDE_DP + 2 * MARGIN_DP);
        itemView.setLayoutParams(params);
    }

    /** The first and the last card get a wider outer margin so that they too can sit in the middle. */
    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int margin = dp(itemView, MARGIN_DP);
        int outer = dp(itemView, SIDE_DP + 2 * MARGIN_DP);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        params.leftMargin = position == 0 ? outer : margin;
        params.rightMargin = position == itemCount - 1 ? outer : margin;
        itemView.setLayoutParams(params);
    }

    static int dp(View view, int value) {
        return Math.round(value * view.getResources().getDisplayMetrics().density);
    }
}
