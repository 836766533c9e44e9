/*
 * Holds one home-page series tile and also binds it to a list row. It overrides convert from
 * BaseHomeItemEntity, which receives the adapter, holder, position and context. convert loads the
 * image, sets the name, and sets a click that opens the product list for this id.
 */
package com.alrilix.android.entity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alrilix.android.R;
import com.alrilix.android.ui.product.ProductListActivity;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.adapter.RvManyLayoutAdapter;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;

/**
 * 描述：首页系列（品牌）实体类，一个格子显示图片和名称，点击打开该 id 的商品列表
 */
public class HomeBrandEntity extends BaseHomeItemEntity {

    private int id;
    private String name;
    private String image;

    @Override
    public void convert(RvManyLayoutAdapter adapter, RvBaseHolder holder, int position, final Context context) {
        ImageView ivBrand = holder.getView(R.id.iv_brand_img);
        GlideImageLoadUtils.loadImage(ivBrand, getImage());
        holder.setText(R.id.tv_brand_title, getName());
        // The listener is set on the row's root view, so a tap anywhere on the tile runs
        // onNoDoubleClick.
        holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The int id becomes a string by appending "", so id 42 opens the list with "42".
                // getId is read when the tap happens, so a later setId changes the target.
                ProductListActivity.startProductList(context, getId() + "");
            }
        });
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
