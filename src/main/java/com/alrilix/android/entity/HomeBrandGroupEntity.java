/*
 * Binds a home-list row that shows brands in a four-column grid and switches between the first
 * four brands and the whole list. convert rebuilds the inner adapter on each bind, chooses its
 * data from isExpent so a rebound row keeps its expanded state, and wires the expand control to
 * swap the data and flip the flag. A brand click opens the product list for that brand's id.
 * getPreList and getAllList read brandList at call time, so a later setBrandList shows on the next
 * bind or toggle.
 */
package com.alrilix.android.entity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.android.R;
import com.alrilix.android.ui.product.ProductListActivity;
import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.adapter.RvManyLayoutAdapter;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeBrandGroupEntity extends BaseHomeItemEntity {

    private ArrayList<HomeBrandEntity> brandList;
    /**
     * Kept in the entity rather than the view, so the expanded state survives row recycling; only
     * the expand click changes it.
     */
    private boolean isExpent = false;

    @Override
    public void convert(RvManyLayoutAdapter adapter, RvBaseHolder holder, final int position, final Context context) {
        RecyclerView rvBrand = holder.getView(R.id.rv_brand);
        TextView tvExpand = holder.getView(R.id.tv_expand);
        rvBrand.setLayoutManager(new GridLayoutManager(context, 4));
        final RvBaseAdapter rvBaseAdapter = new RvBaseAdapter<HomeBrandEntity>(R.layout.item_home_brand_lay) {

            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, final HomeBrandEntity item, int i) {
                ImageView ivBrand = holder.getView(R.id.iv_brand_img);
                GlideImageLoadUtils.loadImage(ivBrand, item.getImage());
                holder.setText(R.id.tv_brand_title, item.getName());
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductListActivity.startProductList(ivBrand.getContext(), item.getId() + "");
                    }
                });
            }
        };
        rvBrand.setAdapter(rvBaseAdapter);
        if (isExpent) {
            rvBaseAdapter.setDatas(getAllList());//更新
        } else {
            rvBaseAdapter.setDatas(getPreList());
        }
        tvExpand.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Data is swapped before the flag flips, so this branch reads the old state: if
                // expanded it collapses to four, otherwise it shows all.
                if (isExpent) {
                    rvBaseAdapter.setDatas(getPreList());//更新
                } else {
                    rvBaseAdapter.setDatas(getAllList());//更新
                }
                isExpent = !isExpent;
            }
        });
    }

    public ArrayList<HomeBrandEntity> getBrandList() {
        return brandList;
    }

    public void setBrandList(ArrayList<HomeBrandEntity> brandList) {
        this.brandList = brandList;
    }

    private List<HomeBrandEntity> getPreList() {
        // A null or empty list yields a new empty list, so collapsed mode never hands the adapter
        // null.
        if (null == brandList || brandList.isEmpty()) return new ArrayList<>();
        if (brandList.size() <= 4) return brandList;
        // subList is a view backed by brandList, not a copy; with 7 brands it covers indexes 0 to
        // 3.
        return brandList.subList(0, 4);
    }

    /**
     * Returns the field itself, so the adapter receives the same list object that setBrandList
     * stored.
     */
    private List<HomeBrandEntity> getAllList() {
        return brandList;
    }
}
