/*
 * Binds a row holding only an expand label: isExpent chooses between the collapse text and the
 * show-more-series text, and a click asks the surrounding adapter to run expandSeries.
 */
package com.alrilix.android.entity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alrilix.android.R;
import com.alrilix.android.ui.home.adapter.HomeAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.adapter.RvManyLayoutAdapter;
import com.cydanix.baselibrary.util.NoDoubleClickListener;

public class HomeBrandMoreEntity extends BaseHomeItemEntity {

    private boolean isExpent = false;

    @Override
    public void convert(RvManyLayoutAdapter adapter, RvBaseHolder holder, int position, Context context) {
        TextView tvExpand = holder.getView(R.id.tv_expand);
        // The text follows isExpent only when the row is bound, and this class never changes the
        // flag, so it changes only through setExpent followed by a rebind.
        if (isExpent) {
            tvExpand.setText("收起");
        } else {
            tvExpand.setText("展开更多系列");
        }
        // The click casts the adapter to HomeAdapter, so this row must be bound by a HomeAdapter
        // or the click throws ClassCastException.
        tvExpand.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ((HomeAdapter) adapter).expandSeries();
            }
        });
    }

    public boolean isExpent() {
        return isExpent;
    }

    public void setExpent(boolean expent) {
        isExpent = expent;
    }
}
