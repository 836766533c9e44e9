/*
 * Shows a caller-supplied list of series as a four-column grid of cover image and name, with no
 * network request. Tapping a cell opens ProductDetailActivity2 with that series' id. The list
 * travels in the intent as a Serializable extra, so showAllSeriesList and initializeData must use
 * the same "seriesList" key.
 */
package com.alrilix.android.ui.product;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alrilix.android.R;
import com.alrilix.android.entity.SeriesEntity;
import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;

import java.util.ArrayList;

public class ProductSeriesListActivity extends BaseActivity {

    @BindView(R.id.rv_series_list)
    RecyclerView rv_series_list;


    private ArrayList<SeriesEntity> mSeriesList;

    public static void showAllSeriesList(Context context, ArrayList<SeriesEntity> mSeriesList) {
        Intent intent = new Intent(context, ProductSeriesListActivity.class);
        // Because ArrayList is Serializable, this selects the Serializable overload of putExtra;
        // initializeData reads it back with getSerializableExtra.
        intent.putExtra("seriesList", mSeriesList);
        context.startActivity(intent);
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("同系列");
        // The cast is unchecked and relies on the extra being the list stored by
        // showAllSeriesList.
        mSeriesList = (ArrayList<SeriesEntity>) getIntent().getSerializableExtra("seriesList");
        rv_series_list.setLayoutManager(new GridLayoutManager(ProductSeriesListActivity.this, 4));
        RvBaseAdapter mAdapter = new RvBaseAdapter<SeriesEntity>(R.layout.item_product_series_lay) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, SeriesEntity seriesEntity, int position) {
                GlideImageLoadUtils.loadImage(holder.getView(R.id.iv_brand_img), seriesEntity.getCover());
                holder.setText(R.id.tv_brand_title, seriesEntity.getName());
                // A new listener is set on every bind, replacing the one left by a recycled row,
                // so a tap opens the item now shown.
                holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The numeric id is turned into the String that the detail screen's
                        // starter takes.
                        ProductDetailActivity2.startProductDetail(ProductSeriesListActivity.this, String.valueOf(seriesEntity.getId()));
                    }
                });
            }
        };
        rv_series_list.setAdapter(mAdapter);
        mAdapter.setDatas(mSeriesList);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_product_series_list_lay;
    }

}
