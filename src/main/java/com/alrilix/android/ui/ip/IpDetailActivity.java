/*
 * Shows the detail page for one IP. The screen is started with a serialized IpEntity, requests
 * that IP's detail by id, and turns the response into one mixed list. The list starts with a
 * carousel of top products. Then, for each non-empty series group, it holds a title row followed
 * by a four-column grid of that group's items. A single RvManyLayoutAdapter picks each row's
 * layout by class and draws it, and taps in both the carousel and the grid open the product detail
 * screen.
 */
package com.alrilix.android.ui.ip;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.IpDetailEntity;
import com.alrilix.android.entity.IpEntity;
import com.alrilix.android.entity.IpProductGroupEntity;
import com.alrilix.android.entity.IpSeriesGroupEntity;
import com.alrilix.android.entity.ProductDetailEntity;
import com.alrilix.android.entity.ProductSeriesHeader;
import com.alrilix.android.entity.SeriesEntity;
import com.alrilix.android.ui.product.ProductDetailActivity2;
import com.alrilix.android.util.RefreshUtils;
import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.adapter.RvManyLayoutAdapter;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.divider.DividerFactory;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.widget.MyRatingBar;
import com.cydanix.baselibrary.widget.banner.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Desc: ip 详情
 */
public class IpDetailActivity extends BaseActivity {

    @BindView(R.id.sfl_refresh_lay)
    SmartRefreshLayout refresh_lay;
    @BindView(R.id.rv_product_detail)
    RecyclerView rv_product_detail;

    private ArrayList<Object> initDatas;
    private RefreshUtils mRefreshUtils;
    /**
     * The IP passed in the "ip" extra; its name titles the page and its id drives the request.
     */
    private IpEntity mIpEntity;
    private IpDetailEntity mProductDetail;
    /**
     * Holds the rows built in getIpDetail: one IpProductGroupEntity first, then
     * ProductSeriesHeader and IpSeriesGroupEntity pairs.
     */
    private RvManyLayoutAdapter rvAdapter;
    private int mPage = 0;

    @Override
    protected int getLayout() {

        return R.layout.activity_ip_detail_lay;
    }

    @Override
    protected void initializeData() {
        // Needs the "ip" extra written by startIpDetail; without it mIpEntity is null and the next
        // line throws.
        mIpEntity = (IpEntity) getIntent().getSerializableExtra("ip");
        getHeaderUtil().setHeaderTitle(mIpEntity.getName());
        rv_product_detail.setLayoutManager(new LinearLayoutManager(this));
        rvAdapter = new RvManyLayoutAdapter() {

            @Override
            public int getViewResId(Object o) {
                // Each of the three row classes has its own layout; any other class gets 0, which
                // is not a layout id.
                if (o instanceof IpProductGroupEntity) {
                    return R.layout.item_ip_product_detail_lay;
                }
                if (o instanceof ProductSeriesHeader) {
                    return R.layout.item_ip_series_header_lay;
                }
                if (o instanceof IpSeriesGroupEntity) {
                    return R.layout.item_ip_series_container_lay;
                }
                return 0;
            }

            @Override
            public void convert(RvBaseHolder baseHolder, Object o, int viewType, int position) {
                if (o instanceof IpProductGroupEntity) {//header
                    // On every bind the carousel is given a callback that draws each page, and
                    // then it is given its page data.
                    IpProductGroupEntity headerData = (IpProductGroupEntity) o;
                    BannerView bv_product_img_header = baseHolder.getView(R.id.bv_product_img_header);
                    bv_product_img_header.setCustomItemCallBack(new BannerView.CustomBannerCallBack<ProductDetailEntity>() {

                        @Override
                        public void drawView(View view, ProductDetailEntity data) {
                            TextView tv_product_series = view.findViewById(R.id.tv_product_series);
                            TextView tv_product_name = view.findViewById(R.id.tv_product_name);
                            MyRatingBar mrb_product_star = view.findViewById(R.id.mrb_product_star);
                            ImageView iv_product_cover = view.findViewById(R.id.iv_product_cover);
                            TextView tv_score = view.findViewById(R.id.tv_score);
                            TextView tv_score_count = view.findViewById(R.id.tv_score_count);

                            GlideImageLoadUtils.loadImage(iv_product_cover, data.getCover());

                            // The rating bar gets half the score, while the text shows the raw
                            // value: a score of 8 sets the bar to 4.0 and the text to 8分.
                            mrb_product_star.setRating(data.getScore() / 2f);
                            tv_score.setText(data.getScore() + "分");
                            tv_score_count.setText(data.getScoreCount() + "人评分");
                            // INVISIBLE is used rather than GONE, so a page missing a series or
                            // product name keeps the same layout.
                            if (!TextUtils.isEmpty(data.getSeriesName())) {
                                tv_product_series.setVisibility(View.VISIBLE);
                                tv_product_series.setText(data.getSeriesName());
                            } else {
                                tv_product_series.setVisibility(View.INVISIBLE);
                            }
                            if (!TextUtils.isEmpty(data.getName())) {
                                tv_product_name.setVisibility(View.VISIBLE);
                                tv_product_name.setText(data.getName());
                            } else {
                                tv_product_name.setVisibility(View.INVISIBLE);
                            }
                            view.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    // Opens the product detail screen for this carousel page's
                                    // product id.
                                    ProductDetailActivity2.startProductDetail(IpDetailActivity.this, data.getId());
                                }
                            });
                        }

                        @Override
                        public void itemIndicator(int realPosition, int total) {

                        }
                    });
                    // The response's top items become the carousel pages.
                    bv_product_img_header.setImgUrlData(headerData.getItemList());

                } else if (o instanceof ProductSeriesHeader) {
                    baseHolder.setText(R.id.tv_series_name, ((ProductSeriesHeader) o).getName());
                } else if (o instanceof IpSeriesGroupEntity) {
                    //系列表单
                    RecyclerView rv_series_list = baseHolder.getView(R.id.rv_series_list);
                    // Each bind builds a fresh four-column grid adapter for the group being shown.
                    rv_series_list.setLayoutManager(new GridLayoutManager(IpDetailActivity.this, 4));
                    RvBaseAdapter<SeriesEntity> seriesAdapter = new RvBaseAdapter<SeriesEntity>(R.layout.item_ip_product_series_lay) {
                        @Override
                        public void convert(RvBaseAdapter adapter, RvBaseHolder holder, SeriesEntity data, int position) {
                            ImageView iv_brand_img = holder.getView(R.id.iv_brand_img);
                            ImageView iv_hidden_logo = holder.getView(R.id.iv_hidden_logo);

                            GlideImageLoadUtils.loadImage(iv_brand_img, data.getCover());
                            holder.setText(R.id.tv_brand_title, data.getName());
                            // A hidden series shows the hidden logo; for other series the logo is
                            // taken out of the layout with GONE.
                            if (data.isHidden()) {
                                iv_hidden_logo.setVisibility(View.VISIBLE);
                            } else {
                                iv_hidden_logo.setVisibility(View.GONE);
                            }
                            holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    // String.valueOf turns the item id into text for
                                    // startProductDetail.
                                    ProductDetailActivity2.startProductDetail(IpDetailActivity.this, String.valueOf(data.getItemId()));
                                }
                            });
                        }
                    };
                    // The grid's spacing is added once; a recycled row already has it.
                    if (rv_series_list.getItemDecorationCount() == 0) {
                        DividerFactory.builder(IpDetailActivity.this).setRowSpace(R.dimen.dp750_40)
                                .setColumnSpace(R.dimen.dp750_63).setHideLastDivider(false).buildGridDivider().addTo(rv_series_list);
                    }
                    rv_series_list.setAdapter(seriesAdapter);
                    seriesAdapter.setDatas(((IpSeriesGroupEntity) o).getSeriesList());
                }


            }
        };
        // Transparent gaps of the dp750_16 size separate the carousel, the titles and the grids.
        DividerFactory.builder(this).setSpaceColor(R.color.color_transparent, R.dimen.dp750_16)
                .buildLinearDivider().addTo(rv_product_detail);

        rv_product_detail.setAdapter(rvAdapter);

        // Passes mode NONE and no listener, so this screen supplies no refresh or load-more
        // handling of its own.
        mRefreshUtils = RefreshUtils.getInstance().setRefreshLayout(refresh_lay).setRefreshListener(RefreshUtils.RefreshMode.NONE, null);

        initClickListener();

        // This screen's only request; its rows are appended to the adapter when the response
        // arrives.
        getIpDetail(mIpEntity.getId());
    }

    /**
     * Builds the intent that initializeData expects, with the IpEntity stored as the serializable
     * "ip" extra.
     */
    public static void startIpDetail(Context mContext, IpEntity data) {
        Intent intent = new Intent(mContext, IpDetailActivity.class);
        intent.putExtra("ip", data);
        mContext.startActivity(intent);
    }

    /**
     * Sends the id as the "ipId" parameter to the category-detail endpoint. On success the rows
     * are built and appended; on failure nothing is added.
     */
    public void getIpDetail(String ipId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ipId", ipId);
        HttpUtil.getInstance().getReq(ConstantConfig.url_search_category_detail, map, new BaseObserver<IpDetailEntity>(this) {

            @Override
            public void success(IpDetailEntity ipDetailEntity) {
                //header + (系列标题 + 系列列表)*系列个数
                ArrayList<Object> productDetails = new ArrayList<>();

                // The carousel row is always added first, even when the top item list is empty.
                IpProductGroupEntity header = new IpProductGroupEntity();
                header.setItemList(ipDetailEntity.getTopItemList());
                productDetails.add(header);

                //拼接系列
                for (IpSeriesGroupEntity ipSeriesGroupEntity : ipDetailEntity.getSeriesList()) {
                    // Empty groups are skipped before the title is read, so the get(0) below never
                    // sees an empty list. For example, groups of sizes 3, 0 and 5 give the rows
                    // carousel, title, grid, title, grid.
                    if (ipSeriesGroupEntity.getSeriesList().size() == 0) {
                        continue;
                    }

                    ProductSeriesHeader headerData = new ProductSeriesHeader();
                    // The title comes from the first item's series name.
                    headerData.setName(ipSeriesGroupEntity.getSeriesList().get(0).getSeriesName());
                    productDetails.add(headerData);
                    productDetails.add(ipSeriesGroupEntity);
                }


                // addDatas appends to the rows the adapter already holds, which are none on the
                // first load.
                rvAdapter.addDatas(productDetails);
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    private void initClickListener() {
    }

    NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
        }
    };


}
