/*
 * Shows a paged list of the products the user owns, loaded from the owned-list endpoint into a
 * RecyclerView with pull-to-refresh and load-more. initializeData builds the adapter, divider,
 * refresh listener and empty view, then requests the first page. Every load, whether from the
 * initial call, a pull, a load-more or the empty-view button, goes through getProductList. The
 * shared mPage counter ties the requests together: a refresh resets it to 0, and each success that
 * reports more data moves it one page forward.
 */
package com.alrilix.android.ui.mine;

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

/**
 * 我拥有的
 */
public class MyHaveActivity extends BaseActivity {

    @BindView(R.id.sfl_refresh_lay)
    SmartRefreshLayout refresh_lay;
    @BindView(R.id.rv_praise)
    RecyclerView rv_praise;

    /**
     * Raw type; it holds ProductEntity rows and is replaced wholesale on refresh or extended on
     * load-more.
     */
    RvBaseAdapter mAdapter;
    /**
     * Index of the next page to request, not of the last page received.
     */
    private int mPage = 0;
    RefreshUtils mRefreshUtils;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_have_want_lay;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("我拥有的");
        rv_praise.setLayoutManager(new LinearLayoutManager(this));
        // Each row's binding is delegated to ProductEntity.convertWantHave, the same row logic
        // MyWantActivity uses with the same item layout.
        mAdapter = new RvBaseAdapter<ProductEntity>(R.layout.item_my_have_want_lay) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, ProductEntity mEntity, int position) {
                mEntity.convertWantHave(adapter, holder, position, MyHaveActivity.this);
            }
        };
        DividerFactory.builder(this)
                .setSpaceColor(R.color.color_f0f0f0, R.dimen.dp750_2)
                .buildLinearDivider()
                .addTo(rv_praise);
        rv_praise.setAdapter(mAdapter);
        // The listener routes a pull to a fresh load from page 0 and a scroll to the bottom to the
        // next page.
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
        // The empty view's button reloads from the first page instead of leaving the screen.
        getErrorViewUtil().setErrorImage(R.mipmap.iocn_my_want_empty).setErrorText("还没有拥有的盲盒噢~\n去发现吧").setErrorBtnText("去发现", new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                getProductList(true);
            }
        });
        // The first load is a refresh, so the list starts from page 0.
        getProductList(true);

    }


    /**
     * 获取作品列表
     * isRefresh  是否刷新
     */
    private void getProductList(boolean isRefresh) {
        // Resetting before building the request makes a refresh always ask for page 0, whatever
        // pages were loaded before.
        if (isRefresh) mPage = 0;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page", "" + mPage);
        HttpUtil.getInstance().getReq(ConstantConfig.url_my_owned_list, map, new BaseObserver<HomeProductResp>(this) {
            @Override
            public void success(HomeProductResp mResp) {
                // Ends whichever spinner is running, refresh or load-more, and passes the response
                // along.
                mRefreshUtils.finishRefreshOrLoadMore(mResp);
                // An empty first page shows the empty view. A load-more result always hides it,
                // because a list already exists.
                if (isRefresh){
                    if (mResp.getItemList().size() == 0) {
                        getErrorViewUtil().showErrorView();
                    } else {
                        getErrorViewUtil().hintErrorView();
                    }
                } else {
                    getErrorViewUtil().hintErrorView();
                }

                // Example: a refresh requests page 0 and the reply has more, so mPage becomes 1
                // and the next load-more asks for page 1. When the reply says there is no more,
                // mPage stays where it is.
                if (mResp.isHasMore()) mPage++;
                if (isRefresh) {
                    // A refresh replaces the rows, while load-more appends to them.
                    mAdapter.setDatas(mResp.getItemList());
                } else {
                    mAdapter.addDatas(mResp.getItemList());
                }
            }

            @Override
            public void fail(String msg) {
                // Failure still stops the spinner. Only a failed refresh swaps in the empty view,
                // so a failed load-more keeps the rows already shown.
                mRefreshUtils.finishRefreshOrLoadMore();
                if (isRefresh)
                    getErrorViewUtil().showErrorView();
            }
        });
    }


}
