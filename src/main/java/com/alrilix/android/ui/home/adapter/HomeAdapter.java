/*
 * Feeds a home list with four regions in a fixed order: a banner row, the series rows, one
 * expand/collapse row, then the product rows. The banner and the full series list arrive together
 * through setBannerSeriesAllList. Products arrive through setProductList or addProductList, and
 * expandSeries toggles how many series are visible. getItemData maps each position to an item.
 * Each item picks its layout in getViewResId and draws itself through its own convert method.
 */
package com.alrilix.android.ui.home.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.android.R;
import com.alrilix.android.entity.BaseHomeItemEntity;
import com.alrilix.android.entity.HomeBannerGroupEntity;
import com.alrilix.android.entity.HomeBrandEntity;
import com.alrilix.android.entity.HomeBrandGroupEntity;
import com.alrilix.android.entity.HomeBrandMoreEntity;
import com.alrilix.android.entity.ProductEntity;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.adapter.RvManyLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RvManyLayoutAdapter {

    Context mContext;
    private boolean mIsExpand = false;
    private BaseHomeItemEntity bannerItem = new HomeBannerGroupEntity();
    private HomeBrandMoreEntity seriesMoreItem = new HomeBrandMoreEntity();
    /**
     * Every series received; seriesList holds only the part currently on screen.
     */
    private ArrayList<BaseHomeItemEntity> mSeriesAllList = new ArrayList<>();
    /**
     * Visible series, rebuilt from mSeriesAllList by resetSeriesList whenever new series arrive or
     * the expand state changes.
     */
    private List<BaseHomeItemEntity> seriesList = new ArrayList<>();
    private ArrayList<BaseHomeItemEntity> mProductList = new ArrayList<>();

    public HomeAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // With 4 visible series and 10 products this gives 1 + 4 + 1 + 10 = 16 rows.
        int size = bannerItem == null ? 0 : 1;
        //banner -- series -- 更多 -- product
        return size + seriesList.size() + 1 + mProductList.size();
    }

    /**
     * Position 0 is the banner, positions 1 to seriesSize are series, seriesSize + 1 is the expand
     * row, and the rest are products. With 4 series, position 5 is the expand row and position 6
     * maps to product index 6 - 1 - 4 - 1 = 0.
     */
    public BaseHomeItemEntity getItemData(int position) {
        int seriesSize = seriesList.size();
        if (position == 0) {
            return bannerItem;
        } else if (position <= seriesSize) {//更多前面的数据
            return seriesList.get(position - 1);
        } else if (position == (seriesSize + 1)) {//更多
            return seriesMoreItem;
        } else {
            return mProductList.get(position - 1 - seriesList.size() - 1);
        }
    }


    @Override
    public int getItemViewType(int position) {
        return getViewResId(getItemData(position));
    }

    /**
     * 设置 banner 和全部系列
     */
    public void setBannerSeriesAllList(BaseHomeItemEntity banner, ArrayList<HomeBrandEntity> series) {
        // New series always start collapsed, and the flag and the expand row's marker are reset
        // together so they stay in step.
        this.bannerItem = banner;
        mSeriesAllList.clear();
        mSeriesAllList.addAll(series);
        mIsExpand = false;
        seriesMoreItem.setExpent(false);
        resetSeriesList();
    }

    private void resetSeriesList() {
        seriesList.clear();
        if (mIsExpand) {//展开
            seriesList.addAll(mSeriesAllList);
        } else {//不展开,已经是不展开的状态了，直接显示不展开状态
            // Collapsed mode shows at most the first 4 series: 7 series give 4 rows, while 3
            // series give all 3.
            if (mSeriesAllList.size() > 4) {
                seriesList.addAll(mSeriesAllList.subList(0, 4));
            } else {
                seriesList.addAll(mSeriesAllList);
            }
        }
        notifyDataSetChanged();
    }

    public void setProductList(ArrayList<ProductEntity> products) {
        mProductList.clear();
        mProductList.addAll(products);
        notifyDataSetChanged();
    }

    public void addProductList(ArrayList<ProductEntity> products) {
        mProductList.addAll(products);
        notifyDataSetChanged();
    }


    /**
     * Flips between collapsed and expanded and rebuilds the rows. The expand row's flag follows
     * the new state so it can draw itself.
     */
    public void expandSeries() {
        mIsExpand = !mIsExpand;
        seriesMoreItem.setExpent(mIsExpand);
        resetSeriesList();
    }

    @Override
    public int getViewResId(Object o) {
        if (o instanceof HomeBannerGroupEntity) {
            return R.layout.item_home_banner_group_lay;
        } else if (o instanceof HomeBrandGroupEntity) {
            return R.layout.item_home_brand_group_lay;
        } else if (o instanceof ProductEntity) {
            return R.layout.item_home_product_lay;
        } else if (o instanceof HomeBrandEntity) {
            return R.layout.item_home_brand_lay;
        } else if (o instanceof HomeBrandMoreEntity) {
            return R.layout.item_home_brand_more_lay;
        } else {
            // Any other item class falls back to the banner item layout.
            return R.layout.item_home_banner_lay;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An exception while binding a row is printed and that row is left as is, rather than
        // stopping the app.
        try {
            convert((RvBaseHolder) holder, getItemData(position), getItemViewType(position), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drawing is delegated to the item, so each item must be a BaseHomeItemEntity or the cast
     * throws; when called from onBindViewHolder, that exception is caught there.
     */
    @Override
    public void convert(RvBaseHolder baseHolder, Object o, int viewType, int position) {
        ((BaseHomeItemEntity) o).convert(this, baseHolder, position, mContext);
    }


}
