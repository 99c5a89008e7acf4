package com.dortanex.xrs.views;

/**
 * 列表条目点击回调
 */
public interface RecyclerOnItemClickListener {
    /**
     * 条目点击
     */
    void onRecyclerItemClick(int position);

    /**
     * 条目长按
     */
    void onRecyclerItemLongClick(int position);

    /**
     * 条目内子控件点击
     */
    void onRecyclerChildClick(int position);
}
