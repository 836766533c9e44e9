/*
 * Shows the user's moments in a paged RecyclerView, loaded from the find-list endpoint, with
 * pull-to-refresh and load-more. initializeData wires the adapter and refresh listener, then loads
 * the first page. getMomentList serves both refresh and load-more, and the page counter is the
 * only state shared between calls. Unlike the other list screens here, it sets up no empty view
 * and no divider.
 */
package com.alrilix.android.ui.mine;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.MomentEntity;
import com.alrilix.android.entity.resp.MomentListResp;
import com.alrilix.android.util.RefreshUtils;
import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;

/**
 * 我的动态
 */
public class MyMomentActivity extends BaseActivity {

    @BindView(R.id.sfl_refresh_lay)
    SmartRefreshLayout refresh_lay;
    @BindView(R.id.rv_find)
    RecyclerView rv_find;
    /**
     * Raw type holding MomentEntity rows, each bound by MomentEntity.convert.
     */
    RvBaseAdapter mAdapter;
    /**
     * Next page to request. It is changed only inside the success callback.
     */
    private int page = 0;
    private RefreshUtils mRefreshUtils;
    @Override
    protected int getLayout() {
        return R.layout.activity_my_moment_lay;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("我的动态");
        rv_find.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RvBaseAdapter<MomentEntity>(R.layout.item_find_lay) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, MomentEntity mEntity, int position) {
                mEntity.convert(adapter, holder, position, MyMomentActivity.this);
            }
        };
        rv_find.setAdapter(mAdapter);
        // A pull triggers a refresh from page 0, and reaching the bottom triggers a load of the
        // next page.
        mRefreshUtils = RefreshUtils.getInstance().setRefreshLayout(refresh_lay)
                .setRefreshListener(new RefreshUtils.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        getMomentList(true);
                    }

                    @Override
                    public void onLoadMore() {
                        getMomentList(false);
                    }
                });
        // The first load is a refresh.
        getMomentList(true);
    }

    /**
     * 获动态数据
     */
    private void getMomentList(boolean isRefresh) {
        // A refresh asks for page 0; page itself is reset only when the answer arrives, so after a
        // failed refresh, load more goes on from the old list.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page", "" + (isRefresh ? 0 : page));
        HttpUtil.getInstance().getReq(ConstantConfig.url_find_list, map, new BaseObserver<MomentListResp>(this) {
            @Override
            public void success(MomentListResp mResp) {
                // Stops the active refresh or load-more animation using the reply.
                mRefreshUtils.finishRefreshOrLoadMore(mResp);
                if (isRefresh) {
                    // The reset happens here, only once the page-0 answer has arrived.
                    page = 0;
                }
                // Example: after a successful refresh, page becomes 0, then 1 if the server
                // reports more, so the next load-more sends page=1.
                if (mResp.isHasMore()) page++;
                // A refresh replaces the list with page 0, and load-more appends the new rows.
                if (isRefresh) {
                    mAdapter.setDatas(mResp.getList());
                } else {
                    mAdapter.addDatas(mResp.getList());
                }

            }

            @Override
            public void fail(String msg) {
                // On failure only the spinner stops. The list and page stay as they were, and no
                // empty view is shown.
                mRefreshUtils.finishRefreshOrLoadMore();
            }
        });
    }


}
