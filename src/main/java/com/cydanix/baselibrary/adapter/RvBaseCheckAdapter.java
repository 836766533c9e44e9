/*
 * Base RecyclerView adapter that makes each row selectable by tapping it: binding wires the row's
 * click to SelectUtils, whose change callbacks refresh the affected rows, and subclasses draw each
 * row from the selection state passed to the five-argument convert.
 */
package com.cydanix.baselibrary.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanix.baselibrary.util.SelectUtils;

public abstract class RvBaseCheckAdapter<T> extends RvBaseAdapter<T> {
    SelectUtils selectUtils = new SelectUtils(new SelectUtils.SelectListener() {
        @Override
        public void singleCheckChanged(int oldPosition, int newPostion) {
            if (oldPosition != -1) notifyItemChanged(oldPosition);
            notifyItemChanged(newPostion);
        }

        @Override
        public void mulCheckChanged(int position) {
            notifyItemChanged(position);
        }
    });


    public RvBaseCheckAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders bound here must be RvBaseHolder instances, or the cast fails.
        convert(this, (RvBaseHolder) holder, datas.get(position), position);
    }

    @Override
    public void convert(RvBaseAdapter adapter, RvBaseHolder holder, T item, int position) {
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(position);
            }
        });
        convert((RvBaseCheckAdapter) adapter, holder, item, position, selectUtils.getCheckStatus(position));
    }

    public abstract void convert(RvBaseCheckAdapter adapter, RvBaseHolder holder, T item, int position, boolean isSelect);


    public void setChecked(int position) {
        selectUtils.setCheck(position);
    }

    /**
     * Returns null when SelectUtils reports -1, otherwise the item at the checked index.
     */
    public T getChecked() {
        Integer checked = selectUtils.getChecked();
        if (-1 == checked) return null;
        return datas.get(checked);
    }


}
