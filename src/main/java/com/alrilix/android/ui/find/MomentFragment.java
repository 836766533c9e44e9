/*
 * Shows a paged list of moments with pull-to-refresh and load-more. getMomentList does all the
 * loading: a refresh resets page to 0, the request sends the page, and on success the list is
 * replaced or appended to, with page advanced only when the response reports more data. A
 * LoginSuccessEvent from EventBus only sets a flag, and the list reloads the next time the
 * fragment is shown through onHiddenChanged, which fits a host that switches tabs by hiding and
 * showing fragments. The EventBus registration in initializeData is undone in onDestroy.
 */
package com.alrilix.android.ui.find;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alrilix.android.ConstantConfig;
import com.alrilix.android.R;
import com.alrilix.android.entity.MomentEntity;
import com.alrilix.android.entity.event.LoginSuccessEvent;
import com.alrilix.android.entity.resp.MomentListResp;
import com.alrilix.android.util.RefreshUtils;
import com.cydanix.baselibrary.adapter.RvBaseAdapter;
import com.cydanix.baselibrary.adapter.RvBaseHolder;
import com.cydanix.baselibrary.base.BaseFragment;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.HeaderUtil;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentFragment extends BaseFragment {

    @BindView(R.id.sfl_refresh_lay)
    SmartRefreshLayout refresh_lay;
    @BindView(R.id.rv_find)
    RecyclerView rv_find;

    /**
     * Zero-based number of the next page to request; after two successful loads that both report
     * more data it is 2.
     */
    private int page =0;
    RvBaseAdapter mAdapter;
    private RefreshUtils mRefreshUtils;
    private boolean mIsNeedRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_moment_lay;
    }

    @Override
    public void initializeData() {
        EventBus.getDefault().register(this);
        new HeaderUtil(getActivity(),getView()).setHeaderLeftImage(R.mipmap.icon_home_search, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

            }
        }).setHeaderTitle("发现");
        rv_find.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RvBaseAdapter<MomentEntity>(R.layout.item_find_lay) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, MomentEntity bean, int j) {
                // Row binding is handed to the entity itself along with the adapter, holder and
                // position.
                bean.convert(adapter,holder,j,getActivity());
            }
        };
        rv_find.setAdapter(mAdapter);

        // Pull-down reloads from page 0; pull-up asks for the current page and appends it.
        mRefreshUtils = RefreshUtils.getInstance().setRefreshLayout(refresh_lay).setRefreshListener(new RefreshUtils.RefreshListener() {
            @Override
            public void onRefresh() {
                getMomentList(true);
            }

            @Override
            public void onLoadMore() {
                getMomentList(false);

            }
        });



        getErrorViewUtil().setErrorBtnEvent(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The error view's button retries as a full refresh, not as a load-more.
                getMomentList(true);
            }
        });
        getMomentList(true);
    }

    private void getMomentList(boolean isRefresh ){
        if(isRefresh){
            page = 0;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        HttpUtil.getInstance().getReq(ConstantConfig.url_find_list, map, new BaseObserver<MomentListResp>(
                 getActivity()) {

            @Override
            public void success(MomentListResp data) {
                mRefreshUtils.finishRefreshOrLoadMore(data);
                // An empty first page shows the error view, but an empty appended page does not,
                // so existing rows stay visible.
                if (isRefresh && data.getList().size() == 0) {
                    getErrorViewUtil().showErrorView();
                } else {
                    getErrorViewUtil().hintErrorView();
                }
                // When no more data is reported page stays the same, so a later load-more asks for
                // that same page again.
                if (data.isHasMore()) {
                    page++;
                }
                if (isRefresh) {
                    mAdapter.setDatas(data.getList());
                } else {
                    mAdapter.addDatas(data.getList());
                }
            }
            @Override
            public void fail(String errorMsg) {
                // On failure page is unchanged and the current rows are kept; only a failed
                // refresh shows the error view.
                mRefreshUtils.finishRefreshOrLoadMore();
                if (isRefresh) {
                    getErrorViewUtil().showErrorView();
                }
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden && mIsNeedRefresh){
            // The flag is cleared before reloading, so one login event causes only one reload.
            mIsNeedRefresh = false;
            getMomentList(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void successSwitch(LoginSuccessEvent event){
        mIsNeedRefresh = true;
    }

}
