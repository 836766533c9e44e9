package com.alrilix.android.widget.stickyheader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 黏性Header包装适配器
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    /**
     * Reserved header id of -1, named as the no-header value, so real header ids should not use
     * -1.
     */
    long NO_HEADER = -1;

    /**
     * 返回Header ID
     *
     * @param position 位置
     * @return header ID
     */
    long getHeaderId(int position);

    /**
     * 返回header ViewHolder
     *
     * @param parent Header 父布局
     * @return header ViewHolder
     */
    T onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * 绑定
     *
     * @param viewholder header ViewHolder
     * @param position   header 位置
     */
    void onBindHeaderViewHolder(T viewholder, int position);
}
