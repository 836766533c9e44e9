package com.alrilix.android.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.android.entity.CNEntity;
import com.alrilix.android.widget.stickyheader.StickyHeaderAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter for a list of CNEntity items shown under sticky group headers, where rows returning
 * the same getFirstChar value share one header. Subclasses supply the row and header layout ids
 * and fill each holder. This class inflates those layouts and passes each holder the item at its
 * position. setDate replaces the data and refreshes the whole list.
 */
public abstract class SearchAdapter<T extends CNEntity> extends RecyclerView.Adapter<RvBaseHolder>
        implements StickyHeaderAdapter<RvBaseHolder> {

    private List<T> cnPinyinList;

    public SearchAdapter(List<T> list) {
        // Stores the given list itself, so later changes made through that reference show up in
        // this adapter.
        this.cnPinyinList = list;
    }

    public SearchAdapter() {
        cnPinyinList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return cnPinyinList.size();
    }

    @Override
    public RvBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RvBaseHolder(LayoutInflater.from(parent.getContext())
                .inflate(getContentResId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RvBaseHolder holder, int position) {
        drawContactContent(holder, cnPinyinList.get(position));
    }

    /**
     * StickyHeaderAdapter：按首字母分组
     */
    @Override
    public long getHeaderId(int position) {
        // This value is the group id: neighbouring rows with equal values sit under one header,
        // and a change of value starts a new one.
        return cnPinyinList.get(position).getFirstChar();
    }

    @Override
    public void onBindHeaderViewHolder(RvBaseHolder viewholder, int position) {
        drawContactTitle(viewholder, cnPinyinList.get(position));
    }

    @Override
    public RvBaseHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new RvBaseHolder(LayoutInflater.from(parent.getContext())
                .inflate(getTitleResId(), parent, false));
    }

    public abstract int getContentResId();

    public abstract int getTitleResId();

    public abstract void drawContactContent(RvBaseHolder holder, T t);

    public abstract void drawContactTitle(RvBaseHolder holder, T t);


    /**
     * Clears the backing list, refills it, then redraws every row.
     */
    public void setDate(List<T> list) {
        this.cnPinyinList.clear();
        this.cnPinyinList.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getDates() {
        // Returns the live backing list; editing it without notifying the adapter leaves the view
        // out of date.
        return cnPinyinList;
    }
}
