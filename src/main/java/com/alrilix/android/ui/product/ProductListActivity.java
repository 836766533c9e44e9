/*
 * Shows a paged, pull-to-refresh list of products for one brand or one series, chosen by the
 * "type" extra that the static starters set. initializeData reads the extras and sets up the list,
 * the divider, the refresh callbacks and the empty-state view. It then loads the first page.
 * Refresh and load more both go through getProductList, which picks the brand or series request.
 * Both requests share mPage and mBrandId and write into the same adapter.
 */
package com.alrilix.android.ui.product;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.ProductEntity;
import com.alrilix.android.entity.resp.HomeProductResp;
import com.alrilix.android.util.RefreshUtils;
import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.divider.DividerFactory;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class ProductListActivity extends BaseActivity {
    @BindView(R.id.sfl_refresh_lay)
    SmartRefreshLayout refresh_lay;
    @BindView(R.id.rv_product_list)
    RecyclerView rv_product_list;

    private RvBaseAdapter mAdapter;
    private RefreshUtils mRefreshUtils;

    /**
     * Zero-based page to request next. It is reset to 0 on each refresh and raised by one only
     * after a response reports more rows.
     */
    private int mPage = 0;
    /**
     * Holds a brand id or, when mType is 1, a series id, because every starter writes the id under
     * the same extra key.
     */
    private String mBrandId = "";

    /**
     * Puts the same extras as startProductListByBrandId: type 0, with the id under "brandId".
     */
    public static void startProductList(Context mContext, String brandId) {
        Intent intent = new Intent(mContext, ProductListActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("brandId", brandId);
        mContext.startActivity(intent);
    }

    public static void startProductListByBrandId(Context mContext, String brandId) {
        Intent intent = new Intent(mContext, ProductListActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("brandId", brandId);
        mContext.startActivity(intent);
    }

    /**
     * Type 1 makes the list query by series. The id still travels under the "brandId" key, and
     * initializeData reads it back into mBrandId.
     */
    public static void startProductListBySeriesId(Context mContext, String seriesId) {
        Intent intent = new Intent(mContext, ProductListActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("brandId", seriesId);
        mContext.startActivity(intent);
    }

    /**
     * 0 selects the brand query and any other value the series query. It is also 0 when the extra
     * is absent.
     */
    private int mType = 0;

    @Override
    protected void initializeData() {
        mType = getIntent().getIntExtra("type", 0);
        // getStringExtra returns null when the starter did not put this key.
        mBrandId = getIntent().getStringExtra("brandId");

        getHeaderUtil().setHeaderTitle("产品列表");
        rv_product_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RvBaseAdapter<ProductEntity>(R.layout.item_home_product_lay) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, ProductEntity productEntity, int position) {
                productEntity.convertProduct(adapter, holder, position, ProductListActivity.this);
            }
        };
        DividerFactory.builder(this).setSpaceColor(R.color.color_f6f6f6, R.dimen.dp750_16)
                .buildLinearDivider().addTo(rv_product_list);
        rv_product_list.setAdapter(mAdapter);
        // Pulling down reloads from page 0; pulling up asks for the page held in mPage.
        mRefreshUtils = RefreshUtils.getInstance().setRefreshLayout(refresh_lay)
                .setRefreshListener(new RefreshUtils.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        getProductList(true);
                    }

                    @Override
                    public void onLoadMore() {
                        getProductList(false);
                    }
                });
        // The empty-state button retries by reloading from the first page.
        getErrorViewUtil().setErrorImage(R.mipmap.iocn_my_want_empty).setErrorText("还没有想要的盲盒噢~\n去发现吧")
                .setErrorBtnText("去发现", new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        getProductList(true);
                    }
                });
        // The first load runs as a refresh, so it sends page 0 and shows the empty view if nothing
        // comes back.
        getProductList(true);
    }

    private void getProductList(boolean isRefresh) {
        // Only 0 takes the brand query; every other type value, not just 1, takes the series path.
        if (mType == 0) {
            getProductListByBrand(isRefresh);
        } else {
            getProductListBySeries(isRefresh);
        }
    }

    private void getProductListByBrand(boolean isRefresh) {
        // Resetting before the params are built makes every refresh send page "0".
        if (isRefresh) {
            mPage = 0;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", mPage + "");
        params.put("brandId", mBrandId);
        HttpUtil.getInstance().getReq(ConstantConfig.url_search_product_bybrand, params, new BaseObserver<HomeProductResp>(this) {

            @Override
            public void success(HomeProductResp searchResp) {
                // Example: a refresh sends page 0. If the reply reports more rows, mPage becomes 1
                // and the next pull-up sends page 1. If it reports none, mPage stays at 0.
                mRefreshUtils.finishRefreshOrLoadMore(searchResp);
                if (searchResp.isHasMore()) {
                    mPage++;
                }
                // The empty view appears only when a refresh returns no rows. An empty load-more
                // page hides it and keeps the rows already shown.
                if (isRefresh && searchResp.getItemList().size() == 0) {
                    getErrorViewUtil().showErrorView();
                } else {
                    getErrorViewUtil().hintErrorView();
                }

                // A refresh swaps the rows in; load more appends them.
                if (isRefresh) {
                    mAdapter.setDatas(searchResp.getItemList());
                } else {
                    mAdapter.addDatas(searchResp.getItemList());
                }

            }

            @Override
            public void fail(String errMgs) {
                // On failure only mRefreshUtils is told the request ended. mPage and the shown
                // rows stay as they were, so the next pull-up asks for the same page.
                mRefreshUtils.finishRefreshOrLoadMore();
            }
        });
    }

    /**
     * Follows the same steps as getProductListByBrand, but calls the series endpoint and sends the
     * id under "seriesId".
     */
    private void getProductListBySeries(boolean isRefresh) {
        if (isRefresh) {
            mPage = 0;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", mPage + "");
        params.put("seriesId", mBrandId);
        HttpUtil.getInstance().getReq(ConstantConfig.url_search_product_by_series, params, new BaseObserver<HomeProductResp>(this) {

            @Override
            public void success(HomeProductResp searchResp) {
                mRefreshUtils.finishRefreshOrLoadMore(searchResp);
                if (searchResp.isHasMore()) {
                    mPage++;
                }
                if (isRefresh && searchResp.getItemList().size() == 0) {
                    getErrorViewUtil().showErrorView();
                } else {
                    getErrorViewUtil().hintErrorView();
                }
                if (isRefresh) {
                    mAdapter.setDatas(searchResp.getItemList());
                } else {
                    mAdapter.addDatas(searchResp.getItemList());
                }

            }

            @Override
            public void fail(String errMgs) {
                // As in the brand query, a failure leaves mPage and the adapter untouched.
                mRefreshUtils.finishRefreshOrLoadMore();
            }
        });
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_product_list_lay;
    }

}
