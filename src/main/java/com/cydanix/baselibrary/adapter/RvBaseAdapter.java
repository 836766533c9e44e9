/*
 * Single-layout RecyclerView adapter that keeps its rows in datas and inflates layoutId into an
 * RvBaseHolder for every row. Each data method changes datas and then sends the matching notify
 * call, so RecyclerView refreshes only the affected range.
 */
package com.cydanix.baselibrary.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器, 子类在 convert 中绑定每一行
 */
public abstract class RvBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> datas = new ArrayList<>();
    private int layoutId;

    public RvBaseAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract void convert(RvBaseAdapter adapter, RvBaseHolder holder, T item, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RvBaseHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates RvBaseHolder instances.
        convert(this, (RvBaseHolder) holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 替换全部数据, 列表被复制, 之后修改传入的列表不影响适配器
     */
    public void setDatas(List<T> list) {
        datas = new ArrayList<>();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addDatas(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = datas.size();
        datas.addAll(list);
        // start is the old size. For example, 5 rows plus 3 new ones notify positions 5 to 7.
        notifyItemRangeInserted(start, list.size());
    }

    public List<T> getDatas() {
        // Returns the live list. A caller that changes it directly must send its own notify call.
        return datas;
    }

    /**
     * 删除后刷新后面的行, 让它们绑定的 position 保持正确
     */
    public void removeData(int position) {
        // position must be in range, or List.remove throws IndexOutOfBoundsException.
        datas.remove(position);
        notifyItemRemoved(position);
        // For example, removing position 2 from 6 rows leaves 5, so rows 2 to 4 (count 3) are
        // rebound.
        notifyItemRangeChanged(position, datas.size() - position);
    }
}
