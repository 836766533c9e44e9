/*
 * Multi-layout adapter that inflates the view type directly as a layout resource, so no separate
 * type-to-layout table is needed. The subclass maps items in getViewResId and binds them in
 * convert. The list methods change datas and send the matching insert, remove or change
 * notification.
 */
package com.cydanix.baselibrary.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多布局列表适配器: getViewResId 按数据类型返回布局 id, 该布局 id 即 viewType
 */
public abstract class RvManyLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<Object> datas = new ArrayList<>();

    /**
     * Must return a valid layout resource id, because onCreateViewHolder passes it to inflate
     * unchanged.
     */
    public abstract int getViewResId(Object item);

    public abstract void convert(RvBaseHolder holder, Object item, int viewType, int position);

    @Override
    public int getItemViewType(int position) {
        return getViewResId(datas.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RvBaseHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is computed again from the item, so convert can branch on it.
        convert((RvBaseHolder) holder, datas.get(position), getItemViewType(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 替换全部数据, 列表被复制
     */
    public void setDatas(List<?> list) {
        datas = new ArrayList<>();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addDatas(List<?> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = datas.size();
        datas.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addData(Object item) {
        datas.add(item);
        // The appended item sits at the new last index, size minus 1.
        notifyItemInserted(datas.size() - 1);
    }

    /**
     * 插入到 position, 后面的行重新绑定以更新 position
     */
    public void addData(Object item, int position) {
        datas.add(position, item);
        notifyItemInserted(position);
        // For example, inserting at 1 into 4 rows gives 5, so rows 1 to 4 (count 4) are rebound.
        notifyItemRangeChanged(position, datas.size() - position);
    }

    public void removeData(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, datas.size() - position);
    }

    /**
     * 删除从 start 开始到末尾的全部数据
     */
    public void removeMoreData(int start) {
        // For example, 10 rows with start 7 removes 3. A start at or past the size removes
        // nothing.
        int count = datas.size() - start;
        if (count <= 0) {
            return;
        }
        // Clearing the subList view removes the whole range from datas in one step.
        datas.subList(start, datas.size()).clear();
        notifyItemRangeRemoved(start, count);
    }

    public List<Object> getDatas() {
        // Returns the live list, so direct edits need a notify call from the caller.
        return datas;
    }
}
