/*
 * Runs a search screen. The header widget hands back a typed keyword, which is sent as the "key"
 * query parameter to the search endpoint. The returned brand list fills a vertical list, and each
 * row opens the product list for that brand's id. initializeData wires the adapter, divider and
 * search callback, and getSearchData runs the request. On success getSearchData either replaces or
 * extends the adapter's rows. mSearchStr is the state that the callback and the request share.
 */
package com.alrilix.android.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.BrandEntity;
import com.alrilix.android.entity.resp.SearchResp;
import com.alrilix.android.ui.product.ProductListActivity;
import com.alrilix.android.widget.SearchHeaderView;
import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.divider.DividerFactory;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;

import java.util.HashMap;

/**
 * Desc: 搜索
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.shv_search)
    SearchHeaderView shv_search;
    @BindView(R.id.rv_search_result)
    RecyclerView rv_search_result;

    /**
     * Row adapter for BrandEntity items, created in initializeData and fed only from the success
     * callback in getSearchData.
     */
    private RvBaseAdapter mAdapter;
    private int mPage = 0;
    /**
     * Keyword of the last search, which is what getSearchData sends; it starts empty.
     */
    private String mSearchStr = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_search_lay;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("搜索");
        rv_search_result.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the brand name and image, and a tap opens the product list keyed by that
        // brand's id.
        mAdapter = new RvBaseAdapter<BrandEntity>(R.layout.item_search_lay) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, BrandEntity data, int position) {
                ImageView iv_brand_img = holder.getView(R.id.iv_brand_img);
                holder.setText(R.id.tv_brand_name, data.getName());
                GlideImageLoadUtils.loadImage(iv_brand_img, data.getImage());
                holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        ProductListActivity.startProductListBySeriesId(SearchActivity.this, data.getId());
                    }
                });
            }
        };
        // Adds a spacer of the dp750_16 size, filled with color_f6f6f6, between result rows.
        DividerFactory.builder(this).setSpaceColor(R.color.color_f6f6f6, R.dimen.dp750_16)
                .buildLinearDivider().addTo(rv_search_result);
        rv_search_result.setAdapter(mAdapter);
        shv_search.setSearchlistener(new SearchHeaderView.SearchCallBack() {
            @Override
            public void callback(String keyword) {
                // The keyword is stored before the request because getSearchData reads mSearchStr
                // rather than taking the keyword as an argument.
                mSearchStr = keyword;
                getSearchData(true);
            }
        });
    }

    /**
     * When reset is true the response replaces the current rows, as for a new keyword; when false
     * it is added after them. The request is asynchronous, so the adapter only changes later
     * inside the observer's success callback. A failed request leaves the rows as they were.
     */
    private void getSearchData(boolean reset) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key", mSearchStr);
        HttpUtil.getInstance().getReq(ConstantConfig.url_search_data, map, new BaseObserver<SearchResp>(this) {
            @Override
            public void success(SearchResp resp) {
                // A new search replaces the rows; otherwise results are appended.
                if (reset) {
                    mAdapter.setDatas(resp.getBrandList());
                } else {
                    mAdapter.addDatas(resp.getBrandList());
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
}
