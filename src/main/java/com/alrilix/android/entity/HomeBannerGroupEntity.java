/*
 * Binds one home-list row showing a horizontal strip of banners. On every bind convert gives the
 * row's RecyclerView a new horizontal layout manager and a fresh inner adapter, then passes
 * bannerList to it as is. Each banner shows its cover image and title, and a click opens either an
 * article or a product detail screen depending on the banner's type. bannerList is the only state
 * and is read at bind time.
 */
package com.alrilix.android.entity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.android.R;
import com.alrilix.android.ui.product.ArticleDetailActivity;
import com.alrilix.android.ui.product.ProductDetailActivity2;
import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.adapter.RvManyLayoutAdapter;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;

import java.util.ArrayList;

public class HomeBannerGroupEntity extends BaseHomeItemEntity {

    private ArrayList<HomeBannerEntity> bannerList;

    @Override
    public void convert(RvManyLayoutAdapter adapter, RvBaseHolder holder, int position, Context context) {
        RecyclerView rvBanner = holder.getView(R.id.rv_banner);
        // A new layout manager and adapter are created on each bind, so a recycled row view gets
        // this item's adapter in place of whatever the previous item attached.
        rvBanner.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        RvBaseAdapter<HomeBannerEntity> rvBaseAdapter = new RvBaseAdapter<HomeBannerEntity>(R.layout.item_home_banner_lay) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, final HomeBannerEntity item, int i) {
                ImageView ivBanner = holder.getView(R.id.iv_banner_img);
                GlideImageLoadUtils.loadImage(ivBanner, item.getCover());
                holder.setText(R.id.tv_banner_title, item.getTitle());
                holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Type "1" opens the article screen with title, target id and url; type
                        // "2" opens product detail by target id; any other type, null included,
                        // makes the click do nothing.
                        if ("1".equals(item.getType())) {
                            ArticleDetailActivity.startArticleDetail(context, item.getTitle(), item.getTargetId(), item.getUrl());
                        } else if ("2".equals(item.getType())) {
                            ProductDetailActivity2.startProductDetail(context, item.getTargetId());
                        }
                    }
                });
            }
        };
        rvBanner.setAdapter(rvBaseAdapter);
        rvBaseAdapter.setDatas(bannerList);
    }

    public ArrayList<HomeBannerEntity> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<HomeBannerEntity> bannerList) {
        this.bannerList = bannerList;
    }
}
